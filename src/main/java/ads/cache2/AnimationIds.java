package ads.cache2;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class AnimationIds {
    public static final int banner_ad_in = com.lanvorio.mmcameracts.R.anim.banner_ad_in;
    public static final int banner_ad_out = com.lanvorio.mmcameracts.R.anim.banner_ad_out;
    public static final int success_bow_roate = com.lanvorio.mmcameracts.R.anim.success_bow_roate;
    public static final int success_mask_layout = com.lanvorio.mmcameracts.R.anim.success_mask_layout;
}
