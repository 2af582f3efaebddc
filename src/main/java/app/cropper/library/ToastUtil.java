package app.cropper.library;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class ToastUtil {
    public static final int ucrop_view = com.lanvorio.mmcameracts.R.layout.ucrop_view;
}
