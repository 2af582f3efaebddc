package app.sticker.core.feature.manager;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class ExecutorHolder {
    public static final int view_resource_item_icon_layout_v2 = com.lanvorio.mmcameracts.R.layout.view_resource_item_icon_layout_v2;
}
