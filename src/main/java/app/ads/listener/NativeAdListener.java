/*
 * Listener for native ad click, close, error, impression and load events.
 */
package app.ads.listener;

import app.ad.util.NameValuePair;

public interface NativeAdListener {
    void onAdClicked();

    void onAdClose();

    void onAdError(NameValuePair nameValuePair);

    void onAdImpression();

    void onAdLoaded();
}
