/*
 * Re-exports view ids from the app's generated R class under the same names, for code in this
 * package to look views up with. An id finds a view only in a layout that declares a view with
 * that id; findViewById with an id from another layout returns null.
 */
package u92eu948u947u92eu947u935.u92eu948u92eu915u92eu92f.u930u915u92eu915u948.u935u92eu92f.u92eu92e;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class IdRes2 {
    /**
     * R.id values are shared across layouts: the same name used in two layouts gives the same int,
     * so the layout being searched decides which view is found.
     */
    public static final int filterList = com.lanvorio.mmcameracts.R.id.filterList;
    public static final int groups = com.lanvorio.mmcameracts.R.id.groups;
    public static final int img_close_btn = com.lanvorio.mmcameracts.R.id.img_close_btn;
    public static final int iv_icon_select_view = com.lanvorio.mmcameracts.R.id.iv_icon_select_view;
    public static final int iv_icon_view = com.lanvorio.mmcameracts.R.id.iv_icon_view;
    public static final int iv_need_buy_tip = com.lanvorio.mmcameracts.R.id.iv_need_buy_tip;
    public static final int iv_origin_view = com.lanvorio.mmcameracts.R.id.iv_origin_view;
    public static final int ll_unlock = com.lanvorio.mmcameracts.R.id.ll_unlock;
    public static final int ll_vip_unlock = com.lanvorio.mmcameracts.R.id.ll_vip_unlock;
    /**
     * The banner container and the banner inside it have separate ids, so each can be looked up on
     * its own.
     */
    public static final int material_banner_container_view = com.lanvorio.mmcameracts.R.id.material_banner_container_view;
    public static final int material_banner_view = com.lanvorio.mmcameracts.R.id.material_banner_view;
    public static final int mission_tag = com.lanvorio.mmcameracts.R.id.mission_tag;
    public static final int normal_tag = com.lanvorio.mmcameracts.R.id.normal_tag;
    public static final int obscuration_view = com.lanvorio.mmcameracts.R.id.obscuration_view;
    public static final int rl_watch_video = com.lanvorio.mmcameracts.R.id.rl_watch_video;
    public static final int sb_download_progress = com.lanvorio.mmcameracts.R.id.sb_download_progress;
    public static final int tab_layout = com.lanvorio.mmcameracts.R.id.tab_layout;
    public static final int tv_desc = com.lanvorio.mmcameracts.R.id.tv_desc;
    public static final int tv_name_view = com.lanvorio.mmcameracts.R.id.tv_name_view;
    public static final int tv_ten_times_reward = com.lanvorio.mmcameracts.R.id.tv_ten_times_reward;
    public static final int tv_title_des = com.lanvorio.mmcameracts.R.id.tv_title_des;
    public static final int tv_video_des = com.lanvorio.mmcameracts.R.id.tv_video_des;
}
