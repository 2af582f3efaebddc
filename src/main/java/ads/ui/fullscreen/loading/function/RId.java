package ads.ui.fullscreen.loading.function;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class RId {
    public static final int fl_ad_container = com.lanvorio.mmcameracts.R.id.fl_ad_container;
    public static final int fl_icon_container = com.lanvorio.mmcameracts.R.id.fl_icon_container;
    public static final int iv_icon = com.lanvorio.mmcameracts.R.id.iv_icon;
    public static final int iv_pic = com.lanvorio.mmcameracts.R.id.iv_pic;
    public static final int iv_select = com.lanvorio.mmcameracts.R.id.iv_select;
    public static final int ll_unlock = com.lanvorio.mmcameracts.R.id.ll_unlock;
    public static final int rv_tap_position = com.lanvorio.mmcameracts.R.id.rv_tap_position;
    public static final int save_button = com.lanvorio.mmcameracts.R.id.save_button;
    public static final int tv_name = com.lanvorio.mmcameracts.R.id.tv_name;
    public static final int tv_title = com.lanvorio.mmcameracts.R.id.tv_title;
    public static final int v_full_screen_top_space = com.lanvorio.mmcameracts.R.id.v_full_screen_top_space;
}
