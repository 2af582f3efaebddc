package app.ads.core.ui.view;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class BannerFragment {
    public static final int rectangle_f2f2f2_8dp = com.lanvorio.mmcameracts.R.drawable.rectangle_f2f2f2_8dp;
}
