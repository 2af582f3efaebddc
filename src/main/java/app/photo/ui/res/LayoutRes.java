package app.photo.ui.res;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class LayoutRes {
    public static final int layout_dialog_common_confirm = com.lanvorio.mmcameracts.R.layout.layout_dialog_common_confirm;
}
