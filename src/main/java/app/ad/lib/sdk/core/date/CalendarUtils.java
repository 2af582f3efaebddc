package app.ad.lib.sdk.core.date;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Shares two static calendars, so each call overwrites the times left by the previous one.
 */
public class CalendarUtils {
    public static Calendar firstCalendar = new GregorianCalendar();
    public static Calendar secondCalendar = new GregorianCalendar();

    // Today's date at the given hour, minute and second, with zero milliseconds.
    public static long timeOfDayMillis(int i, int i2, int i3) {
        // Calendar fields 11, 12, 13 and 14 are hour of day, minute, second and millisecond.
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.HOUR_OF_DAY, i);
        instance.set(Calendar.MINUTE, i2);
        instance.set(Calendar.SECOND, i3);
        instance.set(Calendar.MILLISECOND, 0);
        return instance.getTimeInMillis();
    }

    /**
     * Field arguments are Calendar field constants. With no fields given, the result is always
     * true.
     */
    public static boolean fieldsEqual(long j, long j2, int... iArr) {
        firstCalendar.setTimeInMillis(j);
        secondCalendar.setTimeInMillis(j2);
        for (int i : iArr) {
            if (firstCalendar.get(i) != secondCalendar.get(i)) {
                return false;
            }
        }
        return true;
    }

    // Compares year, month and day of year.
    public static boolean isSameDay(long j, long j2) {
        return fieldsEqual(j, j2, 1, 2, 6);
    }

    // Whole days between the two times, rounded up.
    public static int daysBetween(long j, long j2) {
        // Argument order does not matter. For example, 36 hours gives 1.5 days, which rounds up to
        // 2, and equal times give 0.
        return (int) Math.ceil((((float) Math.abs(j - j2)) * 1.0f) / 8.64E7f);
    }
}
