/*
 * Forwards bundle sends to the "trade_module" Event and skips the send when that Event is null.
 */
package app.stats.bridge;

import android.os.Bundle;

import app.info.EventSinkFactory;
import analytics.event.model.Event;

public class TradeModuleHolder {
    public static Event event = EventSinkFactory.getEvent("trade_module");

    public static void sendWithBundle(int eventId, Bundle bundle) {
        // The public static field is read once, so the null check and the call use the same
        // reference.
        Event current = event;
        if (current != null) {
            current.sendWithBundle(eventId, bundle);
        }
    }
}
