/*
 * Wraps android.util.Log: d and debug log at debug level, log at info, and logError writes a
 * throwable's stack trace at error level.
 */
package app.camera;

import android.util.Log;

/**
 * The app's log lines.
 */
public final class LogUtils {
    private LogUtils() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logError(Throwable e) {
        Log.e("LogUtils", Log.getStackTraceString(e));
    }
}
