/*
 * Decides whether two points in time fall on the same calendar day, converting Dates to Calendars
 * in the default time zone and then comparing era, year and day of year.
 */
package app.cache.util;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.common.base.Preconditions;

import java.util.Calendar;
import java.util.Date;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class DateUtils {

    public static boolean isSameDay(@NonNull Date first, @NonNull Date second) {
        Preconditions.checkNotNull(first);
        Preconditions.checkNotNull(second);
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(first);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(second);
        return isSameDay(calendar1, calendar2);
    }

    public static boolean isSameDay(@NonNull Calendar first, @NonNull Calendar second) {
        Preconditions.checkNotNull(first);
        Preconditions.checkNotNull(second);
        // All three fields must match: 23:59 on one day and 00:01 the next share era and year but
        // differ in DAY_OF_YEAR, giving false.
        return (first.get(Calendar.ERA) == second.get(Calendar.ERA) &&
                first.get(Calendar.YEAR) == second.get(Calendar.YEAR) &&
                first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR));
    }
}
