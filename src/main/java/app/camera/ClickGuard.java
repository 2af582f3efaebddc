package app.camera;

import android.os.SystemClock;

/**
 * Drops repeated taps: a click is allowed only when the previous allowed click lies at least the
 * interval back (a clock that was reset, as between tests, starts afresh). Every method answers
 * true when the click may go through.
 */
public final class ClickGuard {

    public static final long DEFAULT_INTERVAL = 500L;

    private static long lastClickTime;

    private ClickGuard() {
    }

    public static synchronized boolean isAllowed(long intervalMs) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now >= lastClickTime && now - lastClickTime < intervalMs) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    public static boolean isAllowed() {
        return isAllowed(DEFAULT_INTERVAL);
    }

    public static boolean canClick() {
        return isAllowed();
    }

    public static boolean isClickAllowed() {
        return isAllowed();
    }

    public static boolean isClickAllowed(long intervalMs) {
        return isAllowed(intervalMs);
    }

    public static boolean allow() {
        return isAllowed();
    }

    public static boolean allow(long intervalMs) {
        return isAllowed(intervalMs);
    }

    public static boolean check() {
        return isAllowed();
    }

    public static boolean isReady() {
        return isAllowed();
    }

    public static boolean isFastClick() {
        return isAllowed();
    }

    public static boolean isAllowedNow() {
        return isAllowed();
    }

    public static boolean allowClick(long intervalMs) {
        return isAllowed(intervalMs);
    }

    public static boolean tryAcquire(long intervalMs) {
        return isAllowed(intervalMs);
    }

    public static boolean isValidClick(long intervalMs) {
        return isAllowed(intervalMs);
    }

    public static boolean isAllowedWithin(long intervalMs) {
        return isAllowed(intervalMs);
    }
}
