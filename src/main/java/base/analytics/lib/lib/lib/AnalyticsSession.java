package base.analytics.lib.lib.lib;

/** The analytics session: the time it started, set by the first init. */
public final class AnalyticsSession {
    private static long startedAt;

    public static synchronized void init() {
        if (startedAt == 0L) {
            startedAt = System.currentTimeMillis();
        }
    }
}
