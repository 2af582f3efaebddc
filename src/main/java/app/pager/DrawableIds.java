/*
 * Re-exports drawable ids from the app's generated R class as constants under the same names, for
 * the wallpaper pager code. Each field needs a drawable resource of exactly that name, or this
 * class does not compile.
 */
package app.pager;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class DrawableIds {
    public static final int bg_static_wallpaper_tab_classify_selected = com.lanvorio.mmcameracts.R.drawable.bg_static_wallpaper_tab_classify_selected;
    public static final int bg_tab_classify_selected = com.lanvorio.mmcameracts.R.drawable.bg_tab_classify_selected;
    public static final int bg_tab_classify_unselected = com.lanvorio.mmcameracts.R.drawable.bg_tab_classify_unselected;
    public static final int ic_default_placeholder_16_9 = com.lanvorio.mmcameracts.R.drawable.ic_default_placeholder_16_9;
    public static final int ic_default_placeholder_330_600 = com.lanvorio.mmcameracts.R.drawable.ic_default_placeholder_330_600;
    public static final int ic_wallpaper_preview_bg = com.lanvorio.mmcameracts.R.drawable.ic_wallpaper_preview_bg;
    public static final int wallpaper_down_arrow = com.lanvorio.mmcameracts.R.drawable.wallpaper_down_arrow;
}
