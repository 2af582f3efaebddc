package app.lazyload.fragment.res;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class Drawables {
    public static final int icon_g_empty = com.lanvorio.mmcameracts.R.drawable.icon_g_empty;
    public static final int icon_g_error = com.lanvorio.mmcameracts.R.drawable.icon_g_error;
    public static final int icon_g_no_net = com.lanvorio.mmcameracts.R.drawable.icon_g_no_net;
}
