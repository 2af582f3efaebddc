package app.push.core.bus.ui;

import app.notification2.NotificationConfig;
import app.push.ui.Notifier;

/**
 * The app's push settings: the notification settings of each id, and opening a pushed link.
 */
public abstract class PushNotifier implements Notifier {

    public abstract NotificationConfig buildConfig(int notificationId);

    public abstract void openLink(String title, String url, boolean mode, String contactId);

    @Override
    public NotificationConfig getConfig(int notificationId) {
        return buildConfig(notificationId);
    }

    @Override
    public void send(String title, String url, boolean mode, String contactId) {
        openLink(title, url, mode, contactId);
    }
}
