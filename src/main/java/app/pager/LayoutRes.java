/*
 * Gives the pager code the app's layout resource ids under fixed names, each field copying one
 * R.layout id, so that code reads these constants rather than R itself.
 */
package app.pager;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class LayoutRes {
    /**
     * Each value is whatever id the resource build assigns, so renaming or removing a layout file
     * stops this class from compiling.
     */
    public static final int dialog_static_wallpaper_guide = com.lanvorio.mmcameracts.R.layout.dialog_static_wallpaper_guide;
    public static final int dialog_wp_download = com.lanvorio.mmcameracts.R.layout.dialog_wp_download;
    public static final int fragment_single_category = com.lanvorio.mmcameracts.R.layout.fragment_single_category;
    public static final int fragment_wall_paper = com.lanvorio.mmcameracts.R.layout.fragment_wall_paper;
    public static final int item_template_wall_paper_item = com.lanvorio.mmcameracts.R.layout.item_template_wall_paper_item;
    public static final int item_wallpaper_classify_item = com.lanvorio.mmcameracts.R.layout.item_wallpaper_classify_item;
    public static final int view_wall_paper_begin = com.lanvorio.mmcameracts.R.layout.view_wall_paper_begin;
    public static final int view_wall_paper_holder = com.lanvorio.mmcameracts.R.layout.view_wall_paper_holder;
    public static final int wall_paper_scroll = com.lanvorio.mmcameracts.R.layout.wall_paper_scroll;
    public static final int wallpaper_dialog = com.lanvorio.mmcameracts.R.layout.wallpaper_dialog;
    public static final int wallpaper_dialog_privacy = com.lanvorio.mmcameracts.R.layout.wallpaper_dialog_privacy;
}
