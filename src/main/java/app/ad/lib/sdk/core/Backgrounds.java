package app.ad.lib.sdk.core;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class Backgrounds {
    public static final int transparent = com.lanvorio.mmcameracts.R.color.transparent;
}
