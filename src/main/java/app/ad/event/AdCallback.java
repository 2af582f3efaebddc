/*
 * Load callback for MediationAdWrapper that adds hooks for a cached ad config and for a shown ad
 * with its cache flag.
 */
package app.ad.event;

import app.ad.host.AdLoadCallback;
import app.ad.util.NameValuePair;
import app.cache.model.AdItem;

public interface AdCallback extends AdLoadCallback<MediationAdWrapper> {

    @Override
    void onAdLoaded(NameValuePair prefs, AdItem adConfig, boolean cache) ;

    void onAdCached(AdItem adConfig) ;

    void onAdShown(MediationAdWrapper objectAgent, boolean cache);
}
