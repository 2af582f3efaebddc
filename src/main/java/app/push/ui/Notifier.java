package app.push.ui;

import app.notification2.NotificationConfig;

/**
 * What the app hands the push code: the notification settings of each notification id, and what a
 * tapped push link opens.
 */
public interface Notifier {
    NotificationConfig getConfig(int notificationId);

    void send(String title, String url, boolean mode, String contactId);
}
