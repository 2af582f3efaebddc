/*
 * View ids for this package, each copied from the app's R.id field of the same name. The set
 * matches the pager package's StringDecoder, except that ll_unlock and rl_container take the place
 * of pb_download_progress and tv_topic_title.
 */
package app.sticker.core.feature.manager;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class StringDecoder {
    public static final int img_download_flag = com.lanvorio.mmcameracts.R.id.img_download_flag;
    public static final int img_item_icon = com.lanvorio.mmcameracts.R.id.img_item_icon;
    public static final int img_select = com.lanvorio.mmcameracts.R.id.img_select;
    public static final int iv_need_buy_tip = com.lanvorio.mmcameracts.R.id.iv_need_buy_tip;
    public static final int ll_unlock = com.lanvorio.mmcameracts.R.id.ll_unlock;
    public static final int obscuration_view = com.lanvorio.mmcameracts.R.id.obscuration_view;
    public static final int rl_container = com.lanvorio.mmcameracts.R.id.rl_container;
    public static final int support_skbar_progress = com.lanvorio.mmcameracts.R.id.support_skbar_progress;
}
