/*
 * Static facade that maps fixed-arity logging calls onto EventReportKt's positional report
 * functions, which take many nullable slots. Each method places its arguments into chosen slots
 * and passes null for the rest, so argument order does not follow slot order; for example,
 * logLargeEvent puts label seventh and extra2 last. No state is kept and init does nothing, so
 * calls can be made at any time.
 */
package app.stats.bridge;

public class StatEvents {
    /** Events go straight to EventReportKt, so there is nothing to set up before the first. */
    public static void init() {
    }

    /**
     * 记录详细的扩展事件
     */
    public static void logLargeEvent(String category, String action, String label,
                                      String extra, String extra2, String extra3,
                                      String extra4, String extra5) {
        // The slot order is category, action, extra, extra4, extra3, null, label, extra5, null,
        // null, extra2; swapping arguments here changes which report field each value lands in.
        EventReportKt.reportLargeEvent(category, action, extra, extra4,
                extra3, null, label, extra5,
                null, null, extra2);
    }

    /**
     * 完整事件上报
     */
    public static void logFullStat(String category, String action, String label,
                                    String extra, String extra2, String extra3,
                                    String extra4, String extra5, String extra6) {
        // This call has fifteen slots, with extra6 last and slots 6, 9, 10 and 12 to 14 null.
        EventReportKt.reportDetailEventWide(category, action, extra,
                extra4, extra3, null, label, extra5,
                null, null, extra2, null, null,
                null, extra6);
    }

    /**
     * 详细事件上报
     */
    public static void logDetailedStat(String category, String action, String label,
                                       String extra, String extra2, String extra3,
                                       String extra4, String extra5,
                                       String extra6, String extra7) {
        // Same layout as logFullStat, except that extra7 fills slot 10.
        EventReportKt.reportDetailEventWide(category, action, extra, extra4,
                extra3, null, label, extra5, null,
                extra7, extra2, null, null, null, extra6);
    }

    /**
     * 基础事件（三元组）
     */
    public static void logTripleStat(String category, String action, String label) {
        // Only category, action and label are sent, with label in the eleventh slot, where
        // logLargeEvent puts extra2.
        EventReportKt.reportLargeEvent(category, action, null, null, null, null,
                null, null, null, null, label);
    }

    /**
     * 带两个 long 值的事件上报
     */
    public static void logMetricStat(String category, String action, String label,
                                     String extra, String extra2, String extra3,
                                     String extra4, String extra5, long value,
                                     long num) {
        // The two longs go in slots 7 and 10, with value right after label and num last.
        EventReportKt.reportMetricEvent(category, action, extra4,
                extra3, extra5, label, value,
                extra, extra2, num);
    }

    /**
     * 三元组事件上报
     */
    public static void logPairStat(String category, String action, String label) {
        // Action goes in the third slot, after a null second slot, and label goes ninth.
        EventReportKt.reportStandardEventShort(category, null, action, null, null, null,
                null, null, label);
    }

    /**
     * 五字段事件上报
     */
    public static void logChainStat(String category, String action, String label,
                                    String extra, String extra2) {
        // Of the ten slots, label is fourth and extra and extra2 fill the last two.
        EventReportKt.reportDetailEventMedium(category, null, action, label, null, null,
                null, null, extra, extra2);
    }

    /** The chain event with the page's source detail, page id and extra. */
    public static void logChainStat(String category, String action, String label, String extra,
                                    String extra2, String extra3, String extra4, String extra5) {
        // Delegates with extra6 null, so this eight-argument form is a logFullStat call with an
        // empty fifteenth slot.
        logFullStat(category, action, label, extra, extra2, extra3, extra4, extra5, null);
    }

    /**
     * 仅二元组
     */
    public static void logPairOnly(String category, String action) {
        // Only category and action are sent, in slots 1 and 3 of eight.
        EventReportKt.reportChainEvent(category, null, action, null, null, null,
                null, null);
    }

    /**
     * 三字段事件
     */
    public static void logSimpleStat(String category, String action, String label) {
        // Label goes in the sixth slot of reportDurationEventSimple.
        EventReportKt.reportDurationEventSimple(category, action, null, null, null, label);
    }

    /**
     * 扩展事件上报（十一字段）
     */
    public static void logExtendedStat(String category, String action, String label,
                                       String extra, String extra2, String extra3,
                                       String extra4, String extra5, String extra6,
                                       String extra7, String extra8) {
        // Extends logDetailedStat's layout by putting extra8 in slot 9.
        EventReportKt.reportDetailEventWide(category, action, extra, extra4,
                extra3, null, label, extra5, extra8,
                extra7, extra2, null, null, null, extra6);
    }

    /**
     * 三字段事件（标签在第六位）
     */
    public static void logTagStat(String category, String action, String label) {
        // Identical to the logSimpleStat call, so events from the two methods cannot be told apart
        // once reported.
        EventReportKt.reportDurationEventSimple(category, action, null, null, null, label);
    }

    /**
     * 命名事件上报
     */
    public static void logNamedStat(String category, String action, String label) {
        // Here action sits in the fourth slot and label in the sixth, unlike logTripleStat, which
        // uses the same function with action second.
        EventReportKt.reportLargeEvent(category, null, null, action, null, label,
                null, null, null, null, null);
    }
}
