/*
 * Splash ad load callback that also reports ad events with experiment info and ad item, and
 * closes, flagging forced ones.
 */
package ad.splash.base;

import app.ad.host.AdLoadCallback;
import app.mediation.sdk.ad.splash.StaticSplashAd;
import app.ad.util.NameValuePair;
import app.cache.model.AdItem;

public interface SplashEventCallback extends AdLoadCallback<StaticSplashAd> {

    void onAdEvent(NameValuePair experimentInfo, AdItem adItem);

    void onAdClosed(StaticSplashAd ad, boolean isForceClosed);
}
