package app.stats.sdk.roi.core.log.util;

import android.util.Log;

import app.stats.sdk.roi.core.debug.DebugConfig;

/**
 * Debug-only logging under one fixed tag. Overloads pad missing values with "", so output keeps
 * its trailing spaces.
 */
public class RoiStatsLog {
    public static void log(String s, String s1, Object o, Object o1) {
        log(s, s1, o, o1, "");
    }

    public static void log(String s, String s1, Object o, Object o1, Object o2) {
        log(s, s1, o, o1, o2, "");
    }

    /**
     * Example: log("A", "m", 1, 2) prints "A# m(), 1 2  ".
     */
    public static void log(String s, String s1, Object o, Object o1, Object o2, Object o3) {
        if (DebugConfig.isDebug()) {
            Log.e("U_ROI_AdStats", s + "# " + s1 + "(), " + o + " " + o1 + " " + o2 + " " + o3);
        }
    }

    public static void log(String s, String s1, Object o) {
        log(s, s1, o, "");
    }

    public static void logError(String s, String method, Object obj, Throwable tr) {
        if (DebugConfig.isDebug()) {
            Log.e("U_ROI_AdStats", String.valueOf(s + " " + method + " " + obj), tr);
        }
    }

}
