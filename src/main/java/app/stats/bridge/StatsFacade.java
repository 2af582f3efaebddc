/*
 * Static helpers that forward a few named values into fixed positional slots of EventReportKt
 * report methods, filling unused slots with null. StatsLogger delegates several of its interface
 * calls here, so changing a slot order changes those reports too.
 */
package app.stats.bridge;

import java.util.HashMap;

/**
 * 统计工具静态门面。
 */
public class StatsFacade {

    static {
        new HashMap<>();
    }

    public static void logStatMinimal(String category, String detail) {
        EventReportKt.reportMinimalEvent(category, detail);
    }

    public static void logStatBasic(String category, String action, String value) {
        EventReportKt.reportDetailEventShort(category, null, null, action, null, null, value);
    }

    public static void logStatWithCount(String category, String action,
                                        String label, String extra,
                                        int platformId, String remark) {
        // The int platformId is widened to long and sent as the seventh argument; label goes last.
        EventReportKt.reportDurationEventLong(category, action, null, extra, null, null, (long) platformId, remark, label);
    }

    public static void logStatTagged(String category, String action, String label) {
        // Label is placed in the second slot and action in the third, the reverse of the other
        // large-event helpers.
        EventReportKt.reportLargeEvent(category, label, action, null,
                null, null, null, null, null, null, null);
    }

    public static void logStatFive(String category, String action,
                                   String extraData, String componentId,
                                   String isHot) {
        EventReportKt.reportDetailEventBasic(category, action, extraData, componentId, isHot);
    }

    public static void logStatFour(String category, String key,
                                   String value, String componentId) {
        // Of fourteen slots, componentId fills the seventh, key the eleventh and value the last.
        EventReportKt.reportPositionEventFull(category, null, null, null,
                null, null, componentId, null, null,
                null, key, null, null, value);
    }

    public static void logStatCount(String category, String key,
                                    String value, String componentId,
                                    int style, String placeholder,
                                    String extra) {
        // Same target as logStatWithCount: style is widened to long, and the value parameter takes
        // the final slot.
        EventReportKt.reportDurationEventLong(category, key, extra, componentId, null, null, (long) style, placeholder, value);
    }

    public static void logStatPair(String category, String action,
                                   String label, String value,
                                   String extra, String timestamp) {
        EventReportKt.reportDetailEventShort(category, action, label, value, extra, null, timestamp);
    }

    public static void logStatTag(String category, String label,
                                  String componentId) {
        // Label goes into the sixth slot and componentId into the third; action is left null.
        EventReportKt.reportDurationEventSimple(category, null, componentId, null, null, label);
    }

    public static void logStatNamed(String category, String action,
                                    String componentId) {
        // componentId lands in the seventh slot here, while logStatHeader puts it in the ninth.
        EventReportKt.reportStandardEventShort(category, action, null, null, null,
                null, componentId, null, null);
    }

    public static void logStatLong(String category, String action,
                                   String label, long timestamp,
                                   String value, String extra,
                                   String source, String componentId,
                                   String extra2) {
        // timestamp is fourth, and extra is passed before value, so the fifth and sixth slots hold
        // extra and then value.
        EventReportKt.reportFileEvent(category, action, null, timestamp, extra, value,
                null, label, null, source, null, extra2, componentId);
    }

    public static void logStatTwo(String key, String value) {
        EventReportKt.reportNamedEvent(key, value);
    }

    public static void logStatPairs(String category, String action,
                                    String label, String value,
                                    String extra, String extra2) {
        // extra2 goes into the eleventh slot; the five leading fields keep their order.
        EventReportKt.reportLargeEvent(category, action, label, value, extra,
                null, null, null, null, null, extra2);
    }

    public static void logStatHeader(String category, String action,
                                     String componentId) {
        EventReportKt.reportStandardEventShort(category, action, null, null,
                null, null, null, null, componentId);
    }

    public static void logStatSeven(String category, String action,
                                    String label, String value,
                                    String extra, String extra2,
                                    String extra3) {
        // Same layout as logStatPairs, plus extra3 in the ninth slot.
        EventReportKt.reportLargeEvent(category, action, label, value,
                extra, null, null, null, extra3, null, extra2);
    }
}
