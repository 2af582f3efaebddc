package app.photo.ui.res;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class Styles {
    public static final int dialog = com.lanvorio.mmcameracts.R.style.dialog;
    public static final int square_moment_report_dialog_style = com.lanvorio.mmcameracts.R.style.square_moment_report_dialog_style;
}
