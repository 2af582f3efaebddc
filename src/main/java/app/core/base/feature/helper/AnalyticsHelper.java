package app.core.base.feature.helper;

import android.app.Activity;

import app.stats.bridge.StatEvents;

/** Reports that a page has bound its views. */
public final class AnalyticsHelper {
    private AnalyticsHelper() {
    }

    public static void bind(Activity activity) {
        StatEvents.logPairOnly(activity.getClass().getSimpleName(), "bind");
    }
}
