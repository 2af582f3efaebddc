/*
 * Holds one lazily built cache of mediation wrappers for interstitial ads. Because the getter is
 * synchronized, concurrent first calls create only one.
 */
package ads.cache;

import app.ad.event.MediationAdWrapper;

public class InterstitialAdCache extends AdCache<MediationAdWrapper> {
    public static InterstitialAdCache instance;

    public static synchronized InterstitialAdCache getInstance() {
        if (instance == null) {
            instance = new InterstitialAdCache();
        }
        return instance;
    }

}
