package app.ads.core.cache.loader.config;

/** The one ad unit config of the cache loader. */
public final class AdConfigHolder {
    public static final AdConfig config = new AdConfig();

    public static AdConfig getConfig() {
        return config;
    }
}
