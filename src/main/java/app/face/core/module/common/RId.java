package app.face.core.module.common;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class RId {
    public static final int fl_ad_container = com.lanvorio.mmcameracts.R.id.fl_ad_container;
    public static final int v_full_screen_top_space = com.lanvorio.mmcameracts.R.id.v_full_screen_top_space;
}
