package app.editor.core.ui.util;

import android.os.SystemClock;

/** Lets an action through at most once per interval. */
public final class ClickThrottle {
    private static long lastTime;

    private ClickThrottle() {
    }

    /** True, and the time is taken, when {@code intervalMs} have passed since the last pass. */
    public static synchronized boolean checkFrequency(long intervalMs) {
        long now = SystemClock.elapsedRealtime();
        if (lastTime != 0 && now - lastTime < intervalMs) {
            return false;
        }
        lastTime = now;
        return true;
    }
}
