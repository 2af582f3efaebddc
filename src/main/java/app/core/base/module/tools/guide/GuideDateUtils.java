package app.core.base.module.tools.guide;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Date helpers for guide and ad timing; every formatter here uses the device's default time zone
 * and locale.
 */
public final class GuideDateUtils {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }

        @SuppressLint("SimpleDateFormat")
        public final String formatDate(long millis2) {
            // A new SimpleDateFormat is built on each call because the class is not thread-safe; 0
            // gives "1970.01.01" in UTC.
            String format = new SimpleDateFormat("yyyy.MM.dd").format(new Date(millis2));
            Intrinsics.checkNotNullExpressionValue(format, "df.format(Date(millis))");
            return format;
        }

        @SuppressLint("SimpleDateFormat")
        public final String formatDateTime(long millis2) {
            // Same as formatDate plus 24-hour time, e.g. "2024.03.05 14:07"; no seconds, so times
            // in one minute look equal.
            String format = new SimpleDateFormat("yyyy.MM.dd HH:mm").format(new Date(millis2));
            Intrinsics.checkNotNullExpressionValue(format, "df.format(Date(millis))");
            return format;
        }

        // True when the year of the given time lies more than 50 years after the current year.
        public final boolean isMoreThanFiftyYearsAhead(long millis2) {
            boolean z;
            Calendar instance = Calendar.getInstance();
            Calendar instance2 = Calendar.getInstance();
            instance.setTime(new Date(System.currentTimeMillis()));
            instance2.setTime(new Date(millis2));
            // Field 1 is Calendar.YEAR; only years are compared, so a time 50 years and eleven
            // months ahead is still false.
            if (instance2.get(1) - instance.get(1) > 50) {
                z = true;
            } else {
                z = false;
            }
            return z;
        }
    }
}
