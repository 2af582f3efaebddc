package app.camera.main.ui.pager;

import app.pager.BaseWallpaperFragment;
import app.pager.WallpaperTabFragment;

/**
 * The pages of the home's discovery tab from the wallpaper module: the wallpaper page with its
 * categories, and a second page once a module has set one.
 */
public final class DiscoveryTabPages {
    public static final DiscoveryTabPages INSTANCE = new DiscoveryTabPages();

    /** The second page, set by the module that offers it. */
    public BaseWallpaperFragment fallbackAd;
    /** The drawable the second page shows while it loads. */
    public int adPlaceholder;

    private DiscoveryTabPages() {
    }

    public BaseWallpaperFragment getAd() {
        return new WallpaperTabFragment();
    }

    public boolean isAdReady() {
        return fallbackAd != null;
    }

    public void setAdPlaceholder(int adPlaceholder) {
        this.adPlaceholder = adPlaceholder;
    }

    public BaseWallpaperFragment getFallbackAd() {
        return fallbackAd;
    }
}
