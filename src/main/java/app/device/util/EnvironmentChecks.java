package app.device.util;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.accessibility.AccessibilityManager;

import java.io.File;

import app.common.util.AppInfoFacade;

/** The device's environment as the id provider reports it: debug settings, root, emulator, hooks. */
public final class EnvironmentChecks {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su"};

    private EnvironmentChecks() {
    }

    /** The id SDK needs Android 10 (OAID replaced the device ids there). */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= 29;
    }

    public static boolean isDeveloperMode(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }

    /** An init failure raised by the system rather than by the SDK's own code. */
    public static boolean isExceptionFatal(Throwable error) {
        return error instanceof Error || error instanceof SecurityException;
    }

    /** Any of the debug signs: developer mode, adb, an emulator. */
    public static boolean checkEnvironment(Context context) {
        return isDeveloperMode(context) || isAdbEnabled() || isEmulator();
    }

    public static boolean isRooted() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEmulator() {
        return AndroidIdHelper.isEmulator(AppInfoFacade.getContext());
    }

    public static boolean isAdbEnabled() {
        return AppLaunchHelper.isAdbEnabled(AppInfoFacade.getContext());
    }

    /** A test build of the system. */
    public static boolean isTestEnv() {
        return "test-keys".equals(Build.TAGS);
    }

    public static boolean isAccessibilityEnabled(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled();
    }

    /** The wall clock says the device booted in the future. */
    public static boolean isClockSkewed() {
        return System.currentTimeMillis() < SystemClock.elapsedRealtime();
    }

    public static boolean isScreenLocked() {
        KeyguardManager manager = (KeyguardManager) AppInfoFacade.getContext().getSystemService(Context.KEYGUARD_SERVICE);
        return manager != null && manager.isKeyguardLocked();
    }

    /** A hooking framework is loaded into the app. */
    public static boolean isHooked() {
        try {
            Class.forName("de.robv.android.xposed.XposedBridge");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isMockLocationEnabled() {
        return Settings.Secure.getInt(AppInfoFacade.getContext().getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, 0) != 0;
    }

    public static String getModelName() {
        return Build.MODEL;
    }

    /** The screen-off timeout that the user set. */
    public static long getTimeoutMillis() {
        return Settings.System.getLong(AppInfoFacade.getContext().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0L);
    }
}
