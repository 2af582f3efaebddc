package app.ad.lib.sdk.core;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class Base64Encoder {
    public static final int ad_banner_view_cn = com.lanvorio.mmcameracts.R.layout.ad_banner_view_cn;
    public static final int ad_loading_dialog_layout = com.lanvorio.mmcameracts.R.layout.ad_loading_dialog_layout;
    public static final int ad_short_view_card_small = com.lanvorio.mmcameracts.R.layout.ad_short_view_card_small;
}
