package app.sticker.manager;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class ExecutorHolder {
    public static final int fragment_tab_layout_v2 = com.lanvorio.mmcameracts.R.layout.fragment_tab_layout_v2;
}
