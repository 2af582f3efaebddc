package lib.crash.core;

import android.os.Build;

import app.config.AppConfig;

/** Build facts of the app for a crash upload. */
public final class CrashInfo {

    private CrashInfo() {
    }

    public static String getBuildInfo(AppConfig config) {
        return config.getBuildTag() + "/" + Build.FINGERPRINT;
    }

    public static boolean isDebugBuild(AppConfig config) {
        return config.isDebugMode();
    }
}
