package app2.base.common.feature.ads;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class AdString {
    public static final int ad_more = com.lanvorio.mmcameracts.R.string.ad_more;
}
