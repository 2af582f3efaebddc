/*
 * Holds one lazily built cache of mediation wrappers for banner ads. Because the getter is
 * synchronized, concurrent first calls create only one.
 */
package ads.cache;

import app.ad.event.MediationAdWrapper;

public class BannerAdCache extends AdCache<MediationAdWrapper> {
    public static BannerAdCache instance;

    public static synchronized BannerAdCache getInstance() {
        if (instance == null) {
            instance = new BannerAdCache();
        }
        return instance;
    }
}
