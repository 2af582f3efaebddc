package app.sticker.core.common.pager;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class ExecutorHolder {
    public static final int view_resource_item_icon_layout = com.lanvorio.mmcameracts.R.layout.view_resource_item_icon_layout;
    public static final int view_resource_item_topic_layout = com.lanvorio.mmcameracts.R.layout.view_resource_item_topic_layout;
}
