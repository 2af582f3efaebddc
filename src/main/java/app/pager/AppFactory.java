package app.pager;

import app.config4.FeatureConfig;

/**
 * The switch of the wallpaper pages in the home.
 */
public final class AppFactory {
    public static final AppFactory INSTANCE = new AppFactory();

    private AppFactory() {
    }

    public boolean isEnabled() {
        return FeatureConfig.isAdTabEnabled();
    }
}
