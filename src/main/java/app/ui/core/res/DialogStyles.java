package app.ui.core.res;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class DialogStyles {
    public static final int MyDialog = com.lanvorio.mmcameracts.R.style.MyDialog;
}
