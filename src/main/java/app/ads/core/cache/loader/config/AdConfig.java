package app.ads.core.cache.loader.config;

/**
 * The ad id and ad type of each ad unit, as the cloud config holds them ("adPosId." and "adType."
 * followed by the unit's name); an unset unit has none.
 */
public final class AdConfig {

    public String getAdId(String adUnitId) {
        return adUnitId == null ? null : cloud.control.base.core.impl.config.AdConfig.INSTANCE.getString("adPosId." + adUnitId);
    }

    public String getAdType(String adUnitId) {
        return adUnitId == null ? null : cloud.control.base.core.impl.config.AdConfig.INSTANCE.getString("adType." + adUnitId);
    }
}
