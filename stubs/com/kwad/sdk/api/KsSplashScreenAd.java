// Stand-in for the Kuaishou ad SDK class com.kwad.sdk.api.KsSplashScreenAd (not served by any registry): a splash ad (the app only reads and sets its price).
package com.kwad.sdk.api;

public class KsSplashScreenAd extends KsBidAd {
    public KsSplashScreenAd(long posId) {
        super(posId);
    }
}
