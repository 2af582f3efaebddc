package app.face.effect.ui.main;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class RLayout {
    public static final int item_tricks_select_less_view = com.lanvorio.mmcameracts.R.layout.item_tricks_select_less_view;
    public static final int item_tricks_select_view = com.lanvorio.mmcameracts.R.layout.item_tricks_select_view;
}
