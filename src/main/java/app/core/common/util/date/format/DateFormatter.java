package app.core.common.util.date.format;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Formats a time in milliseconds as a date and time, as the order list shows it. */
public final class DateFormatter {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        public String format(long time) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
        }
    }
}
