/*
 * Holds one lazily built cache of mediation wrappers for native ads. Because the getter is
 * synchronized, concurrent first calls create only one.
 */
package ads.cache;

import app.ad.event.MediationAdWrapper;

public class NativeAdCache extends AdCache<MediationAdWrapper> {
    public static NativeAdCache instance;

    public static synchronized NativeAdCache getInstance() {
        if (instance == null) {
            instance = new NativeAdCache();
        }
        return instance;
    }

}
