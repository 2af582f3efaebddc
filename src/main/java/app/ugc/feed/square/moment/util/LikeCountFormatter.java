package app.ugc.feed.square.moment.util;

import java.text.DecimalFormat;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LikeCountFormatter {

    /**
     * Static facade over a shared DecimalFormat; the formatter is created lazily and can be
     * replaced through setFormatter.
     */
    public static final EditorUtils Companion = new EditorUtils(null);
    public static DecimalFormat sDecimalFormat;
    public static final class EditorUtils {
        public EditorUtils() {
        }

        public EditorUtils(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final String format(long likeTimes) {
            String likeTimesStr;
            if(LikeCountFormatter.sDecimalFormat == null) {
                // Created on first use, so setting null through setFormatter makes the next call
                // rebuild the default pattern.
                LikeCountFormatter.sDecimalFormat = new DecimalFormat(",###");
            }
            // Below one million the number gets grouping separators only, e.g. 1234567 is not
            // reached here but 999999 becomes "999,999".
            if (likeTimes < 1000000) {
                DecimalFormat decimalFormat = LikeCountFormatter.sDecimalFormat;
                String format = decimalFormat.format(likeTimes);
                likeTimesStr = format;
            } else {
                // A million or more is shown as whole millions with an "M+" suffix
                long wan = likeTimes / 1000000;
                StringBuilder builder = new StringBuilder();
                DecimalFormat decimalFormat2 = LikeCountFormatter.sDecimalFormat;
                builder.append(decimalFormat2.format(wan));
                builder.append("M+");
                likeTimesStr = builder.toString();
            }
            return likeTimesStr;
        }
    }

    public static void setFormatter(DecimalFormat decimalFormat) {
        sDecimalFormat = decimalFormat;
    }

    public static DecimalFormat getFormatter() {
        return sDecimalFormat;
    }

    public static String format(long likeTimes) {
        return Companion.format(likeTimes);
    }
}
