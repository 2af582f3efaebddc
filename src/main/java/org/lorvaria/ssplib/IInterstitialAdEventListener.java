/*
 * What an interstitial ad tells its host: click, impression and close.
 */
package org.lorvaria.ssplib;

public interface IInterstitialAdEventListener {
    void onClick();

    void onImpression();

    void onClose();
}
