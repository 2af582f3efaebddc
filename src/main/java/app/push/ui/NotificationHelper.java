package app.push.ui;

/**
 * Holds the notifier that the app sets at start; the push notify code reads it.
 */
public class NotificationHelper {
    private static Notifier notifier;

    public static void setConfig(Notifier config) {
        notifier = config;
    }

    public static Notifier getNotifier() {
        return notifier;
    }
}
