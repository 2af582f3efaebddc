package app.camera.core.base.ads;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class AdColor {
    public static final int transparent = com.lanvorio.mmcameracts.R.color.transparent;
}
