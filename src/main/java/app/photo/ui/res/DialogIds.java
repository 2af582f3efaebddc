package app.photo.ui.res;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class DialogIds {
    public static final int common_confirm_dialog_close = com.lanvorio.mmcameracts.R.id.common_confirm_dialog_close;
    public static final int common_confirm_dialog_confirm = com.lanvorio.mmcameracts.R.id.common_confirm_dialog_confirm;
    public static final int common_confirm_dialog_desc = com.lanvorio.mmcameracts.R.id.common_confirm_dialog_desc;
    public static final int common_confirm_dialog_title = com.lanvorio.mmcameracts.R.id.common_confirm_dialog_title;
}
