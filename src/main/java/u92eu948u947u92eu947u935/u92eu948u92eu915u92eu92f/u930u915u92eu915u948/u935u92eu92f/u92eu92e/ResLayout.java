package u92eu948u947u92eu947u935.u92eu948u92eu915u92eu92f.u930u915u92eu915u948.u935u92eu92f.u92eu92e;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class ResLayout {
    public static final int filter_list_view = com.lanvorio.mmcameracts.R.layout.filter_list_view;
    public static final int item_operation_ui_filter_view = com.lanvorio.mmcameracts.R.layout.item_operation_ui_filter_view;
    public static final int layout_bottom_unlock_resource_dialog_cn = com.lanvorio.mmcameracts.R.layout.layout_bottom_unlock_resource_dialog_cn;
}
