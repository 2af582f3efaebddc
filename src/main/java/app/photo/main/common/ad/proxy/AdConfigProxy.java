package app.photo.main.common.ad.proxy;

import cloud.control.base.core.impl.config.AdConfig;

/**
 * Looks up the ad network's position id that the cloud config holds for an ad unit; null while the
 * config names none.
 */
public final class AdConfigProxy {

    private static final AdConfigProxy INSTANCE = new AdConfigProxy();

    public static AdConfigProxy getInstance() {
        return INSTANCE;
    }

    public String getPositionId(String unitId) {
        return AdConfig.INSTANCE.getString(unitId);
    }
}
