package ads.cache2;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class BaseTemplateAdapter {
    public static final int ad_loading_tips = com.lanvorio.mmcameracts.R.id.ad_loading_tips;
    public static final int loading_text = com.lanvorio.mmcameracts.R.id.loading_text;
    public static final int lottie_layout = com.lanvorio.mmcameracts.R.id.lottie_layout;
    public static final int lottie_view = com.lanvorio.mmcameracts.R.id.lottie_view;
    public static final int tv_maybe_see_ad = com.lanvorio.mmcameracts.R.id.tv_maybe_see_ad;
    public static final int tv_process = com.lanvorio.mmcameracts.R.id.tv_process;
}
