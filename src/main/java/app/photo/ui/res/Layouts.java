package app.photo.ui.res;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class Layouts {
    public static final int resource_not_support_dialog_layout = com.lanvorio.mmcameracts.R.layout.resource_not_support_dialog_layout;
}
