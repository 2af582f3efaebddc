/*
 * Re-exports view ids from the app's generated R class as constants under the same names, for the
 * wallpaper pager pages and their lists. Each value is read from R when this class is compiled, so
 * adding, renaming or removing a view id in the layouts has to be matched here.
 */
package app.pager;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class IdRes2 {
    /**
     * These numbers are assigned by the Android resource build and can change between builds, so
     * compare views only against these constants and never against literal numbers.
     */
    public static final int cancel = com.lanvorio.mmcameracts.R.id.cancel;
    public static final int cl_root_view = com.lanvorio.mmcameracts.R.id.cl_root_view;
    public static final int confirm = com.lanvorio.mmcameracts.R.id.confirm;
    public static final int container = com.lanvorio.mmcameracts.R.id.container;
    public static final int downloading = com.lanvorio.mmcameracts.R.id.downloading;
    public static final int fail_iv = com.lanvorio.mmcameracts.R.id.fail_iv;
    public static final int fail_tv = com.lanvorio.mmcameracts.R.id.fail_tv;
    public static final int img_thumb = com.lanvorio.mmcameracts.R.id.img_thumb;
    public static final int ivBack = com.lanvorio.mmcameracts.R.id.ivBack;
    public static final int ivPlay = com.lanvorio.mmcameracts.R.id.ivPlay;
    public static final int iv_play_icon = com.lanvorio.mmcameracts.R.id.iv_play_icon;
    public static final int iv_shadow = com.lanvorio.mmcameracts.R.id.iv_shadow;
    public static final int iv_wallpaper_cover_thumb = com.lanvorio.mmcameracts.R.id.iv_wallpaper_cover_thumb;
    public static final int list_player_recyclerview = com.lanvorio.mmcameracts.R.id.list_player_recyclerview;
    public static final int list_player_root = com.lanvorio.mmcameracts.R.id.list_player_root;
    public static final int list_player_textureview = com.lanvorio.mmcameracts.R.id.list_player_textureview;
    public static final int ll_classify_tab = com.lanvorio.mmcameracts.R.id.ll_classify_tab;
    public static final int page_load_state_view = com.lanvorio.mmcameracts.R.id.page_load_state_view;
    public static final int parent = com.lanvorio.mmcameracts.R.id.parent;
    public static final int refresh_layout = com.lanvorio.mmcameracts.R.id.refresh_layout;
    public static final int rl_empty_view = com.lanvorio.mmcameracts.R.id.rl_empty_view;
    public static final int root_view = com.lanvorio.mmcameracts.R.id.root_view;
    /**
     * The field name has to match the R.id name character for character, including the capital C.
     */
    public static final int rv_tab_Classify = com.lanvorio.mmcameracts.R.id.rv_tab_Classify;
    public static final int rv_wallpaper_list = com.lanvorio.mmcameracts.R.id.rv_wallpaper_list;
    public static final int tv_desc = com.lanvorio.mmcameracts.R.id.tv_desc;
    public static final int tv_template_name = com.lanvorio.mmcameracts.R.id.tv_template_name;
    public static final int vp_template = com.lanvorio.mmcameracts.R.id.vp_template;
    /**
     * Despite its name, this field holds an int id, not a WebView; pass it to findViewById to get
     * the view.
     */
    public static final int webView = com.lanvorio.mmcameracts.R.id.webView;
    /**
     * Both of these ids keep their resource names exactly as they stand.
     */
    public static final int zhanwei_01 = com.lanvorio.mmcameracts.R.id.zhanwei_01;
    public static final int zhanwei_02 = com.lanvorio.mmcameracts.R.id.zhanwei_02;
}
