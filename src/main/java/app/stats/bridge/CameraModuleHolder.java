/*
 * Exposes static send helpers that pass their arguments unchanged to one shared Event that
 * EventSinkFactory supplies under the name "Camera" when the class loads.
 */
package app.stats.bridge;

import android.os.Bundle;

import app.info.EventSinkFactory;
import analytics.event.model.Event;

public class CameraModuleHolder {
    public static Event event = EventSinkFactory.getEvent("Camera");

    /**
     * The string, int, flag and bundle variants map one to one onto the Event's methods of the
     * same shape.
     */
    public static void sendInts(String eventId, int value1, int value2) {
        event.sendInts(eventId, value1, value2);
    }

    public static void sendStrings(String eventId, String v1, String v2) {
        event.sendStrings(eventId, v1, v2);
    }

    public static void sendFlags(String eventId, boolean b1, boolean b2) {
        event.sendFlags(eventId, b1, b2);
    }

    public static void sendWithBundle(int eventId, Bundle bundle) {
        event.sendWithBundle(eventId, bundle);
    }
}
