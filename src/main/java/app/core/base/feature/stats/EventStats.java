/*
 * Both methods forward to StatEvents.logTripleStat with arguments in (name, action, from) order;
 * reportPageOpen fixes the action to "page_open".
 */
package app.core.base.feature.stats;

import app.stats.bridge.StatEvents;

/** Page and dialog events of the settings pages. */
public final class EventStats {
    private EventStats() {
    }

    public static void reportPageOpen(String page, String from) {
        StatEvents.logTripleStat(page, "page_open", from);
    }

    public static void reportEvent(String name, String from, String action) {
        // The action goes second and the source third, the reverse of this method's parameter
        // order.
        StatEvents.logTripleStat(name, action, from);
    }
}
