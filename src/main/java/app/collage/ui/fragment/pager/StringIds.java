package app.collage.ui.fragment.pager;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class StringIds {
    public static final int already_reached_limit = com.lanvorio.mmcameracts.R.string.already_reached_limit;
    public static final int select_tip = com.lanvorio.mmcameracts.R.string.select_tip;
}
