package base.platform.lib.ads.app.banner;

import app.config4.FeatureConfig;

/** The home banner switch, read from the remote settings on each call. */
public final class BannerConfig {
    private static final BannerConfig INSTANCE = new BannerConfig();

    public static BannerConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return FeatureConfig.isBannerEnabled();
    }
}
