package app.cropper.library;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class AdapterMap {
    public static final int image_view_crop = com.lanvorio.mmcameracts.R.id.image_view_crop;
    public static final int view_overlay = com.lanvorio.mmcameracts.R.id.view_overlay;
}
