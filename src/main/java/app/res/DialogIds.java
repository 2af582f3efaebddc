package app.res;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class DialogIds {
    public static final int toolbar_home = com.lanvorio.mmcameracts.R.id.toolbar_home;
    public static final int toolbar_menu_items = com.lanvorio.mmcameracts.R.id.toolbar_menu_items;
    public static final int toolbar_text = com.lanvorio.mmcameracts.R.id.toolbar_text;
}
