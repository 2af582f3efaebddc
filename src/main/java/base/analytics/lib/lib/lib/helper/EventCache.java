package base.analytics.lib.lib.lib.helper;

/** Events held back until the home is up. The stats bridge sends each event at once, so none are held and flush has nothing to send. */
public final class EventCache {
    public static void flush() {
    }
}
