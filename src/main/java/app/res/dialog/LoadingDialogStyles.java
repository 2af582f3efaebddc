package app.res.dialog;

/** Style ids under the names the code reads (fields of the app's R). */
public final class LoadingDialogStyles {
    public static final int MyDialogStyle = com.lanvorio.mmcameracts.R.style.MyDialogStyle;
}
