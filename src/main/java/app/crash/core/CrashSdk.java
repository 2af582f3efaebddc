package app.crash.core;

import android.app.Application;
import android.os.Build;

import app.bundle.CrashHandler;

import org.hera.crash.ndk.ANRCapture;

public final class CrashSdk {
    public static void init(Application context, CrashSdkConfig crashSdkConfig) {
        CrashHandler.installIfNeeded(crashSdkConfig);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            ANRCapture.nativeInit();
        }
    }

    public static void report(Throwable throwable) {
        CrashHandler.reportCrash(throwable);
    }

    public static boolean isValid(String data) {
        return CrashHandler.isValidKey(data);
    }

    public static void reset() {
        CrashHandler.wrapDefaultHandler();
    }
}
