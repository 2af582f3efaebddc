package app.ads.core.ui.view;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class Base64Encoder {
    public static final int ad_banner2_view_cn = com.lanvorio.mmcameracts.R.layout.ad_banner2_view_cn;
    public static final int ad_dialog = com.lanvorio.mmcameracts.R.layout.ad_dialog;
    public static final int ad_short_view_card_large = com.lanvorio.mmcameracts.R.layout.ad_short_view_card_large;
}
