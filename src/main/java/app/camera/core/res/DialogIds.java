package app.camera.core.res;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class DialogIds {
    public static final int title_bar_back = com.lanvorio.mmcameracts.R.id.title_bar_back;
    public static final int title_bar_menu = com.lanvorio.mmcameracts.R.id.title_bar_menu;
    public static final int title_bar_title = com.lanvorio.mmcameracts.R.id.title_bar_title;
}
