package core.ui.base;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class Drawables {
    public static final int cm_base_ic_close_black = com.lanvorio.mmcameracts.R.drawable.cm_base_ic_close_black;
}
