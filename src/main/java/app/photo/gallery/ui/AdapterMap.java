package app.photo.gallery.ui;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class AdapterMap {
    public static final int dimen_30dp = com.lanvorio.mmcameracts.R.dimen.dimen_30dp;
    public static final int dp_18 = com.lanvorio.mmcameracts.R.dimen.dp_18;
    public static final int portrait_loading_view_min_size = com.lanvorio.mmcameracts.R.dimen.portrait_loading_view_min_size;
    public static final int portrait_loading_view_size = com.lanvorio.mmcameracts.R.dimen.portrait_loading_view_size;
}
