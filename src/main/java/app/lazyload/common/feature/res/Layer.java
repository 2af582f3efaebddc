package app.lazyload.common.feature.res;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class Layer {
    public static final int no_browser = com.lanvorio.mmcameracts.R.string.no_browser;
}
