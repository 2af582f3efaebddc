package app.data;

import ads.logging.internal.EventLogger;
import app.ad.host.AdParameter;

/** Counts what happens to an ad: on its parameter and, per unit and source, in the event log. */
public final class AdReporter {

    /** A request handed to an ad source. */
    public static void report(AdParameter parameter) {
        if (parameter == null) return;
        EventLogger.logEvent(parameter.adUnitId, parameter.adType, "request");
    }

    public static void reportClick(AdParameter parameter) {
        if (parameter == null) return;
        parameter.clickedCount++;
        EventLogger.logEvent(parameter.adUnitId, parameter.adType, "click");
    }

    public static void reportShow(AdParameter parameter) {
        reportImpression(parameter);
    }

    public static void reportDisplay(AdParameter parameter) {
        reportImpression(parameter);
    }

    public static void reportImpression(AdParameter parameter) {
        if (parameter == null) return;
        parameter.impressionCount++;
        EventLogger.logEvent(parameter.adUnitId, parameter.adType, "impression");
    }
}
