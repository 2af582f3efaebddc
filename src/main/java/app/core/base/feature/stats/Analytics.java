package app.core.base.feature.stats;

import app.stats.bridge.StatEvents;

/** A page's show event with the source it was opened from. */
public final class Analytics {
    private Analytics() {
    }

    public static void reportSimpleEvent(String name, String from) {
        StatEvents.logPairOnly(name, from);
    }
}
