package app.pager;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class StringsIndex {
    public static final int wallpaper_guide_title = com.lanvorio.mmcameracts.R.string.wallpaper_guide_title;
    public static final int wallpaper_guide_title_up = com.lanvorio.mmcameracts.R.string.wallpaper_guide_title_up;
}
