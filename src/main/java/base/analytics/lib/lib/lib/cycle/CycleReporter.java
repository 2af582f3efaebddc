package base.analytics.lib.lib.lib.cycle;

/** The user's current usage cycle (its day and how many cycles so far), as the remote settings give them. */
public final class CycleReporter {
    private static int cycleDay;
    private static int cycleCount;

    public static void setCycleDay(int day) {
        cycleDay = day;
    }

    public static void setCycleCount(int count) {
        cycleCount = count;
    }
}
