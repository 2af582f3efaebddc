// Stand-in for the Kuaishou ad SDK class com.kwad.sdk.api.KsBidAd (not served by any registry): the price of an ad and the bid the app reports back (shared by the ad kinds).
package com.kwad.sdk.api;

import standin.ad.PlainAd;

public class KsBidAd {
    public final PlainAd ad;
    public int bidEcpm;

    public KsBidAd(long posId) {
        this.ad = new PlainAd(String.valueOf(posId));
    }

    public int getECPM() { return 0; }

    public void setBidEcpm(int ecpm) { bidEcpm = ecpm; }
}
