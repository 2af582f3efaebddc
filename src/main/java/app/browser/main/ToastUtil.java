package app.browser.main;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class ToastUtil {
    public static final int uploads_disabled_toast = com.lanvorio.mmcameracts.R.string.uploads_disabled_toast;
}
