package app2.base.common.feature.ads;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class AdLayout {
    public static final int ad_banner_ad_item = com.lanvorio.mmcameracts.R.layout.ad_banner_ad_item;
}
