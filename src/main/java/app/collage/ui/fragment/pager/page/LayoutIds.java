package app.collage.ui.fragment.pager.page;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class LayoutIds {
    public static final int fragment_display_layout = com.lanvorio.mmcameracts.R.layout.fragment_display_layout;
}
