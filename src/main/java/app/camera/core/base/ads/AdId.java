/*
 * Gives the view ids used by the ad layouts as plain int constants under the same names as their
 * resource fields, so ad code can call findViewById with them.
 */
package app.camera.core.base.ads;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class AdId {
    /**
     * Each constant holds the id of the resource field it copies. Renaming or deleting one of
     * these ids in a layout stops this class from compiling until the matching line here is
     * changed too, so keep it in step with the ad layouts.
     */
    public static final int ad_choice_container = com.lanvorio.mmcameracts.R.id.ad_choice_container;
    public static final int banner_ad_container = com.lanvorio.mmcameracts.R.id.banner_ad_container;
    public static final int card_content = com.lanvorio.mmcameracts.R.id.card_content;
    public static final int card_content_bg = com.lanvorio.mmcameracts.R.id.card_content_bg;
    public static final int card_footer_btn = com.lanvorio.mmcameracts.R.id.card_footer_btn;
    public static final int card_title = com.lanvorio.mmcameracts.R.id.card_title;
    public static final int container_placeholder = com.lanvorio.mmcameracts.R.id.container_placeholder;
    public static final int container_truth = com.lanvorio.mmcameracts.R.id.container_truth;
    public static final int content_layout = com.lanvorio.mmcameracts.R.id.content_layout;
    public static final int frame_container = com.lanvorio.mmcameracts.R.id.frame_container;
    public static final int iv_delete = com.lanvorio.mmcameracts.R.id.iv_delete;
    public static final int pop_ad_root = com.lanvorio.mmcameracts.R.id.pop_ad_root;
    public static final int rl_ad_icon = com.lanvorio.mmcameracts.R.id.rl_ad_icon;
    public static final int top_layout = com.lanvorio.mmcameracts.R.id.top_layout;
}
