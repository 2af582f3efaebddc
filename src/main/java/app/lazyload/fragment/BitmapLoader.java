package app.lazyload.fragment;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class BitmapLoader {
    public static final int loading_footer = com.lanvorio.mmcameracts.R.layout.loading_footer;
}
