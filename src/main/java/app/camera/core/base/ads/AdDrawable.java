package app.camera.core.base.ads;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class AdDrawable {
    public static final int ad_banner_view_button_background = com.lanvorio.mmcameracts.R.drawable.ad_banner_view_button_background;
    public static final int rectangle_e3e3e3_8dp = com.lanvorio.mmcameracts.R.drawable.rectangle_e3e3e3_8dp;
}
