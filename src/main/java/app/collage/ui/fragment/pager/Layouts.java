package app.collage.ui.fragment.pager;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class Layouts {
    public static final int item_puzzle_bottom_edit = com.lanvorio.mmcameracts.R.layout.item_puzzle_bottom_edit;
    public static final int item_puzzle_layout = com.lanvorio.mmcameracts.R.layout.item_puzzle_layout;
    public static final int item_puzzle_layout_random = com.lanvorio.mmcameracts.R.layout.item_puzzle_layout_random;
    public static final int item_puzzle_selected_pictures = com.lanvorio.mmcameracts.R.layout.item_puzzle_selected_pictures;
}
