package app.core.module.ad.loader;

/** Record keys of the ad loaders under the names the code reads. */
public final class AdLoaderKeys {
    /** Last time an interstitial was shown, so a return from the background can tell it. */
    public static final String saving_background = "_k_b_s_l_t";
}
