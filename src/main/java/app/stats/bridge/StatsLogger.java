/*
 * Implements EventLogger by placing each call's arguments into EventReportKt slots directly, or by
 * delegating to StatsFacade. Slot positions differ from call to call, so the parameter names do
 * not predict where a value ends up.
 */
package app.stats.bridge;

public class StatsLogger implements EventLogger {
    @Override
    public void logFourFields(String category, String action, String label, String info) {
        EventReportKt.reportDetailEventShort(category, action, null, null, label, null, info);
    }

    @Override
    public void logSixFields(String category, String action, String label, String extra, String extra2, String extra3) {
        // Label takes the third slot and extra3 the fourth, while extra goes fifth and extra2
        // last.
        EventReportKt.reportDetailEventMedium(category, action, label, extra3, extra, null, null, null, null, extra2);
    }

    @Override
    public void logPositionEvent(String category, String action, String label, long value, String extra, String extra2) {
        // Value is passed as the last of fifteen arguments, and action sits in the sixth slot.
        EventReportKt.reportPositionEvent(category, null, null, null, null, action, extra, null, label, null, null, null, null, extra2, value);
    }

    @Override
    public void logCountEvent(String category, String action, String label, int num, String extra) {
        // Here action takes the second slot and num, widened to long, the final one.
        EventReportKt.reportPositionEvent(category, action, null, null, null, null, label, null, null, extra, null, null, null, null, (long) num);
    }

    @Override
    public void logPair(String moduleId, String message) {
        EventReportKt.reportMinimalEvent(moduleId, message);
    }

    @Override
    public void logStandardEvent(String category, String action, String label, String extra) {
        EventReportKt.reportStandardEvent(category, label, null, null, null, null, null, null, null, extra, action);
    }

    @Override
    public void logWithTime(String category, String action, String label, long value, String extra, String extra2, String extra3, String extra4, String extra5) {
        // StatsFacade.logStatLong names extra here "value" and extra2 "extra", and then passes its
        // extra before its value. As a result, this call's extra2 reaches the fifth
        // reportFileEvent slot and its extra the sixth.
        StatsFacade.logStatLong(category, action, label, value, extra, extra2, extra3, extra4, extra5);
    }

    @Override
    public void logSimple(String key, String value) {
        StatsFacade.logStatTwo(key, value);
    }

    @Override
    public void logEventExtended(String category, String action, String label, String extra) {
        EventReportKt.reportStandardEvent(category, null, action, null, null, null, label, null, null, null, extra);
    }

    @Override
    public void logTriple(String category, String action, String label) {
        // Label becomes logStatHeader's componentId, so it lands in the ninth
        // reportStandardEventShort slot.
        StatsFacade.logStatHeader(category, action, label);
    }

    @Override
    public void logSix(String category, String action, String label, String extra, String extra2, String extra3) {
        StatsFacade.logStatPairs(category, action, label, extra, extra2, extra3);
    }

    @Override
    public void logWithCount(String category, String action, String label, String extra, int num, String extra2, String extra3) {
        // num is widened to long in the seventh slot; extra3 goes third and label last.
        EventReportKt.reportDurationEventLong(category, action, extra3, extra, null, null, (long) num, extra2, label);
    }
}
