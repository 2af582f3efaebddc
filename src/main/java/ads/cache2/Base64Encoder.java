package ads.cache2;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class Base64Encoder {
    public static final int ad_loading_view = com.lanvorio.mmcameracts.R.layout.ad_loading_view;
}
