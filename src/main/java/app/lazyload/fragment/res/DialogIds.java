package app.lazyload.fragment.res;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class DialogIds {
    public static final int img_icon = com.lanvorio.mmcameracts.R.id.img_icon;
    // The loading bar has an id of its own: the feeds that hold this view give refresh_layout to their SwipeRefreshLayout.
    public static final int refresh_layout = com.lanvorio.mmcameracts.R.id.exception_loading;
    public static final int tv_desc = com.lanvorio.mmcameracts.R.id.tv_desc;
    public static final int tv_reload = com.lanvorio.mmcameracts.R.id.tv_reload;
}
