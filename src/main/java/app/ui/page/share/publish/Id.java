package app.ui.page.share.publish;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class Id {
    public static final int act_pick_share_background = com.lanvorio.mmcameracts.R.id.act_pick_share_background;
    public static final int appIcon = com.lanvorio.mmcameracts.R.id.appIcon;
    public static final int appName = com.lanvorio.mmcameracts.R.id.appName;
    public static final int gridLayout = com.lanvorio.mmcameracts.R.id.gridLayout;
    public static final int item_root = com.lanvorio.mmcameracts.R.id.item_root;
    public static final int shareContent = com.lanvorio.mmcameracts.R.id.shareContent;
}
