package app.camera.core.modules.ads;

import app.camera.core.modules.ads.proxy.AdConfig;

/**
 * What the ad settings ask at run time: whether ads are on, the current config, and the layout of
 * a cached ad.
 */
public interface AdCacheEntry {
    boolean isEnabled();

    AdConfig getConfig();

    int getLayoutRes();
}
