package app.camera.core.shared.res;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class Layer {
    public static final int home_banner_dec = com.lanvorio.mmcameracts.R.string.home_banner_dec;
}
