/*
 * Each constant holds the same value as the R id it is named after, so if that id is removed from
 * the resources, the build fails here.
 */
package app2.base.common.feature.ads;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class AdId {
    public static final int ad_choice = com.lanvorio.mmcameracts.R.id.ad_choice;
    public static final int banner_ad_container = com.lanvorio.mmcameracts.R.id.banner_ad_container;
    public static final int card_content = com.lanvorio.mmcameracts.R.id.card_content;
    public static final int card_content_bg = com.lanvorio.mmcameracts.R.id.card_content_bg;
    public static final int card_footer_btn = com.lanvorio.mmcameracts.R.id.card_footer_btn;
    public static final int iv_delete = com.lanvorio.mmcameracts.R.id.iv_delete;
    public static final int pop_ad_root = com.lanvorio.mmcameracts.R.id.pop_ad_root;
}
