package app.core.common.ui.ads;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class Base64Encoder {
    public static final int ad_big_ad_item = com.lanvorio.mmcameracts.R.layout.ad_big_ad_item;
    public static final int ad_big_ad_item_vertical = com.lanvorio.mmcameracts.R.layout.ad_big_ad_item_vertical;
}
