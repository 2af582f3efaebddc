package app.ui.core.core;

import com.lanvorio.mmcameracts.R;

/**
 * The small icon of the app's notifications.
 */
public final class NotificationIcons {
    public static int getSmallIconRes() {
        return R.drawable.a8l;
    }
}
