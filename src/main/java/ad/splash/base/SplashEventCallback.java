/*
 * Load callback for splash ads that also receives ad events with experiment info and a close
 * notice telling whether the close was forced.
 */
package ad.splash.base;

import app.ad.host.AdLoadCallback;
import app.mediation.sdk.ad.splash.AdConfig;
import app.ad.util.NameValuePair;
import app.cache.model.AdItem;

public interface SplashEventCallback extends AdLoadCallback<AdConfig> {

    void onAdEvent(NameValuePair experimentInfo, AdItem adItem);

    void onAdClosed(AdConfig ad, boolean isForceClosed);
}
