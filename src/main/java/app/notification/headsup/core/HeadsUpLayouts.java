package app.notification.headsup.core;

import com.lanvorio.mmcameracts.R;

/** The layouts of the heads-up notices. */
public final class HeadsUpLayouts {
    public static final int notification_default_head_up = R.layout.notification_default_head_up;
}
