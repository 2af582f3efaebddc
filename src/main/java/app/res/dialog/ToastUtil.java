package app.res.dialog;

/** Style ids under the names the code reads (fields of the app's R). */
public final class ToastUtil {
    public static final int MyDialogStyle = com.lanvorio.mmcameracts.R.style.MyDialogStyle;
}
