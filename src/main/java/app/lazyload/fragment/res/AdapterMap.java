package app.lazyload.fragment.res;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class AdapterMap {
    public static final int image_background = com.lanvorio.mmcameracts.R.drawable.image_background;
}
