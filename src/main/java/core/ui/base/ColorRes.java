package core.ui.base;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class ColorRes {
    public static final int cm_vip_color_black = com.lanvorio.mmcameracts.R.color.cm_vip_color_black;
}
