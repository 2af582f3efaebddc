package app.sticker.manager;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class MaskLayer {
    public static final int no_network = com.lanvorio.mmcameracts.R.string.no_network;
    public static final int store_load_failed = com.lanvorio.mmcameracts.R.string.store_load_failed;
}
