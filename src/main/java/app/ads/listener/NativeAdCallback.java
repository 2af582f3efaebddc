/*
 * Callbacks for native ad impression, close, failure, load and ready, the last carrying the
 * MediationAd.
 */
package app.ads.listener;

import adapter.loader.MediationAd;
import app.ad.util.NameValuePair;

public interface NativeAdCallback {
    void onAdImpression();

    void onAdClosed();

    void onAdFailed(NameValuePair nameValuePair);

    void onAdLoaded();

    void onAdReady(MediationAd mediationAd);
}
