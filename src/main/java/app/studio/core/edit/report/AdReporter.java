package app.studio.core.edit.report;

import app.stats.bridge.EventReportKt;

/** Reports an ad event of the edit screens through the app's position event. */
public final class AdReporter {

    private AdReporter() {
    }

    public static void report(String name, String fromSource, String category, String position,
                              String source, String type, String result) {
        EventReportKt.reportPositionEvent(name, fromSource, category, position, null, null, type,
                null, result, null, null, source, null, null, null);
    }
}
