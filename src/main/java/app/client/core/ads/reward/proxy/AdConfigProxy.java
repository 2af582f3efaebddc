package app.client.core.ads.reward.proxy;

/**
 * The ad key and ad unit of a reward placement, as the cloud config holds them for each ad unit
 * ("adPosId." and "adType." followed by the placement's name); an unset placement has none.
 */
public final class AdConfigProxy {
    public static final AdConfigProxy instance = new AdConfigProxy();

    public static AdConfigProxy getInstance() {
        return instance;
    }

    public String getAdKey(String noun) {
        return app.ads.core.cache.loader.config.AdConfigHolder.getConfig().getAdId(noun);
    }

    public String getAdUnitId(String noun) {
        return app.ads.core.cache.loader.config.AdConfigHolder.getConfig().getAdType(noun);
    }
}
