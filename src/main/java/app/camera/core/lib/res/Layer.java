package app.camera.core.lib.res;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class Layer {
    public static final int original = com.lanvorio.mmcameracts.R.string.original;
}
