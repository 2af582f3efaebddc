package app.push.ui;

import java.util.HashSet;

/**
 * Holds the notifier that the app sets at start; the push notify code reads it.
 */
public class PushNotifierHolder {
    private static Notifier notifier;
    /** The notice types whose taps the app handles itself; none are set, so the router routes every tap. */
    private static HashSet<Integer> codes;

    public static void setConfig(Notifier config) {
        notifier = config;
    }

    public static Notifier getNotifier() {
        return notifier;
    }

    public static HashSet<Integer> getCodes() {
        return codes;
    }
}
