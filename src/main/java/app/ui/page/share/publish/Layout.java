package app.ui.page.share.publish;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class Layout {
    public static final int activity_pick_share_app = com.lanvorio.mmcameracts.R.layout.activity_pick_share_app;
    public static final int share_apps_grid_item = com.lanvorio.mmcameracts.R.layout.share_apps_grid_item;
}
