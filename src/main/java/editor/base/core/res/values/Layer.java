package editor.base.core.res.values;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class Layer {
    public static final int original = com.lanvorio.mmcameracts.R.string.original;
    public static final int store_download_fail = com.lanvorio.mmcameracts.R.string.store_download_fail;
}
