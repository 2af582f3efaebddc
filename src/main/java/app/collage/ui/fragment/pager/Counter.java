package app.collage.ui.fragment.pager;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class Counter {
    public static final int item_puzzle = com.lanvorio.mmcameracts.R.layout.item_puzzle;
    public static final int item_puzzle_background_pic = com.lanvorio.mmcameracts.R.layout.item_puzzle_background_pic;
}
