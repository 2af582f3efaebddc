/*
 * Builds one persistent Event named "CameraJM" when the class loads and forwards bundle sends to
 * it.
 */
package app.stats.bridge;

import android.os.Bundle;

import app.info.EventSinkFactory;
import analytics.event.model.Event;

public class CameraJmHolder {
    public static Event event;

    static {
        Event.Builder builder = EventSinkFactory.newBuilder("CameraJM");
        builder.setPersistent(true);
        event = builder.build();
    }

    public static void sendWithBundle(int eventId, Bundle bundle) {
        event.sendWithBundle(eventId, bundle);
    }
}
