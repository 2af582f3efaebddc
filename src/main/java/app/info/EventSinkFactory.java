package app.info;

import android.app.Application;
import android.os.Bundle;

import analytics.event.model.Event;
import app.metrics2.Metrics;

/**
 * The entry of the analytics SDK: the kinds of event (their ordinals are an event's type), the named
 * events that the modules send through, and the set-up of the event sink (Metrics).
 */
public enum EventSinkFactory {
    NORMAL,
    TIMED;

    public static Event create(String name) {
        return new Event(name, NORMAL.ordinal(), false, true);
    }

    public static Event getEvent(String name) {
        return create(name);
    }

    public static Event.Builder newBuilder(String name) {
        return new Event.Builder(name);
    }

    public static void init(Application application, Class<? extends VersionInfo> versionInfoClass) {
        Metrics.getInstance().init(application, versionInfoClass.getName());
    }

    public static void register(AdConfig extras) {
        Metrics.getInstance().addExtras(extras);
    }

    public static void registerClass(Class<?> cls) {
        Metrics.getInstance().registerClass(cls.getName());
    }

    /** Puts the app's common fields into each event's bundle before it is stored. */
    public abstract static class AdConfig {
        public abstract void putExtras(Bundle outState);
    }
}
