/*
 * Holds one lazily built cache of mediation wrappers for splash ads. Because the getter is
 * synchronized, concurrent first calls create only one.
 */
package ads.cache;

import app.ad.event.MediationAdWrapper;

public class SplashAdCache extends AdCache<MediationAdWrapper> {
    public static SplashAdCache instance;

    public static synchronized SplashAdCache getInstance() {
        if (instance == null) {
            instance = new SplashAdCache();
        }
        return instance;
    }
}
