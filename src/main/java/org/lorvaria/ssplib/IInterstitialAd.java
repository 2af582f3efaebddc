/*
 * An interstitial SSP ad with its bid, expiry and click type.
 */
package org.lorvaria.ssplib;

public interface IInterstitialAd extends Bidder {
    void destroy();

    String getClickType();

    long getExpireTimeMills();

    void setAdEventListener(IInterstitialAdEventListener listener);

    void show();
}
