/*
 * Keeps view ids of the app's R class under the names the ad views and dialogs read, each field
 * copying the R.id value with the same name. It holds every id of
 * app.ad.lib.sdk.core.BaseTemplateAdapter except ad_loading_view, and adds action_cancel,
 * mask_left, mask_right, progressWheel, success_frame, success_tick and tv_title.
 */
package app.ads.core.ui.view;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class BaseTemplateAdapter {
    public static final int action_cancel = com.lanvorio.mmcameracts.R.id.action_cancel;
    public static final int ad_choice_container = com.lanvorio.mmcameracts.R.id.ad_choice_container;
    public static final int banner_ad_container = com.lanvorio.mmcameracts.R.id.banner_ad_container;
    public static final int card_content = com.lanvorio.mmcameracts.R.id.card_content;
    public static final int card_content_bg = com.lanvorio.mmcameracts.R.id.card_content_bg;
    public static final int card_footer_btn = com.lanvorio.mmcameracts.R.id.card_footer_btn;
    public static final int card_title = com.lanvorio.mmcameracts.R.id.card_title;
    public static final int frame_container = com.lanvorio.mmcameracts.R.id.frame_container;
    public static final int iv_delete = com.lanvorio.mmcameracts.R.id.iv_delete;
    public static final int ll_container = com.lanvorio.mmcameracts.R.id.ll_container;
    public static final int ll_placeholder_default = com.lanvorio.mmcameracts.R.id.ll_placeholder_default;
    public static final int mask_left = com.lanvorio.mmcameracts.R.id.mask_left;
    public static final int mask_right = com.lanvorio.mmcameracts.R.id.mask_right;
    public static final int pop_ad_root = com.lanvorio.mmcameracts.R.id.pop_ad_root;
    /**
     * progressWheel keeps the camel case of its resource name, since each field reads R.id by that
     * exact name.
     */
    public static final int progressWheel = com.lanvorio.mmcameracts.R.id.progressWheel;
    public static final int rl_ad_icon = com.lanvorio.mmcameracts.R.id.rl_ad_icon;
    public static final int rl_container = com.lanvorio.mmcameracts.R.id.rl_container;
    public static final int rl_place_holder = com.lanvorio.mmcameracts.R.id.rl_place_holder;
    public static final int success_frame = com.lanvorio.mmcameracts.R.id.success_frame;
    public static final int success_tick = com.lanvorio.mmcameracts.R.id.success_tick;
    /**
     * tv_title is separate from card_title; the two fields point at different R.id entries.
     */
    public static final int tv_title = com.lanvorio.mmcameracts.R.id.tv_title;
}
