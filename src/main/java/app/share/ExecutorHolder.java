package app.share;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class ExecutorHolder {
    public static final int item_share_app = com.lanvorio.mmcameracts.R.layout.item_share_app;
    public static final int item_share_app_co = com.lanvorio.mmcameracts.R.layout.item_share_app_co;
    public static final int square_share_item_view = com.lanvorio.mmcameracts.R.layout.square_share_item_view;
    public static final int square_share_item_view_cancel = com.lanvorio.mmcameracts.R.layout.square_share_item_view_cancel;
}
