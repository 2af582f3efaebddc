package app.info;

import android.os.SystemClock;

/**
 * The clocks that ClockUtil reads a time from, by ordinal.
 */
public enum ClockType {
    REALTIME;

    public long getTimestamp() {
        return timeFor(ordinal());
    }

    public static long timeFor(int code) {
        return code == REALTIME.ordinal() ? SystemClock.elapsedRealtime() : System.currentTimeMillis();
    }
}
