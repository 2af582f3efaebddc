package app.deeplink.init;

import app.pager.NotificationSink;

/**
 * The notification permission's rationale dialog: its title and message, and the app side that
 * the notification module calls back.
 */
public final class RationaleDialog {
    public static final RationaleDialog INSTANCE = new RationaleDialog();

    public int title;
    public int message;
    public NotificationSink callback;

    private RationaleDialog() {
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public void setCallback(NotificationSink callback) {
        this.callback = callback;
    }

    public int getTitle() {
        return title;
    }

    public int getMessage() {
        return message;
    }

    public NotificationSink getCallback() {
        return callback;
    }
}
