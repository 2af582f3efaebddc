package app.camera.core.base.ads;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class AdLayout {
    public static final int ad_flow_ad_item = com.lanvorio.mmcameracts.R.layout.ad_flow_ad_item;
}
