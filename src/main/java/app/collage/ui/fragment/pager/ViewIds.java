package app.collage.ui.fragment.pager;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class ViewIds {
    public static final int fl_empty_container = com.lanvorio.mmcameracts.R.id.fl_empty_container;
    public static final int photo_display = com.lanvorio.mmcameracts.R.id.photo_display;
    public static final int puzzle = com.lanvorio.mmcameracts.R.id.puzzle;
    public static final int puzzle_list = com.lanvorio.mmcameracts.R.id.puzzle_list;
    public static final int tv_empty_desc = com.lanvorio.mmcameracts.R.id.tv_empty_desc;
}
