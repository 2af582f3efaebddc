package app.ad.date;

/** Date comparisons in epoch milliseconds. */
public final class DateUtil {
    /** True once {@code now} has reached {@code time}. */
    public static boolean isExpired(long time, long now) {
        return now >= time;
    }
}
