package app.ui.core.res;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class LayoutRes {
    public static final int common_delete_dialog = com.lanvorio.mmcameracts.R.layout.common_delete_dialog;
    public static final int snippet_permission_dialog = com.lanvorio.mmcameracts.R.layout.snippet_permission_dialog;
}
