package app.module.ads.ui.feed.config;

import com.bramerel.edit.free.pid.PickCloudAdProp;

import app.ad.date.PropertyReader;
import app.ads.core.cache.loader.config.AdConfigHolder;
import ads.cache2.AdCache;
import ad.loader.AdTypeMapper;

/**
 * The native ad settings of each placement, read from PickCloudAdProp ("PICK_U_NAD_" + placement +
 * the setting): on or off, the first ad's row, the rows between ads and the refresh interval.
 */
public class AdLoaderConfig extends PropertyReader {
    public static AdLoaderConfig instance;

    public AdLoaderConfig() {
        super(PickCloudAdProp.class, "PICK_U_NAD_");
    }

    public static synchronized AdLoaderConfig getInstance() {
        if (instance == null) {
            instance = new AdLoaderConfig();
        }
        return instance;
    }

    /** On unless the placement's ENABLE setting is 0. */
    public boolean isEnabled(int position) {
        return getInt(position + "_ENABLE", 1) == 1;
    }

    /** Rows between two ads of a feed; at least 1, 5 when unset. */
    public int getInterval(int position) {
        return Math.max(1, getInt(position + "_NATIVE_INTERVAL_PARAM", 5));
    }

    /** The row of the first ad, counted from 1; 3 when unset. */
    public int getAdCount(int position) {
        return Math.max(1, getInt(position + "_NATIVE_START_PARAM", 3));
    }

    /** Seconds in the config, milliseconds here; 0 (unset) never refreshes. */
    public long getRefreshInterval(int position) {
        return Math.max(0, getInt(position + "_NATIVE_BANNER_REFRESH_INTERVAL", 0)) * 1000L;
    }

    /** True when the cache holds a usable ad for the placement. */
    public boolean isAdLoaded(int position) {
        return AdCache.getCachedAd(AdConfigHolder.getConfig().getAdId(AdTypeMapper.typeOf(position))) != null;
    }
}
