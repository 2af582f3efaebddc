// Stand-in for the Baidu Mobads SDK class com.baidu.mobads.sdk.api.ExpressInterstitialAd (not served by any registry): an interstitial: a plain ad over the activity, closed by its close button.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import standin.ad.PlainAd;

public class ExpressInterstitialAd {
    public final Context context;
    public final String adPlaceId;
    public ExpressInterstitialListener listener;
    public PlainAd ad;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        PlainAd.post(() -> {
            if (listener == null) return;
            if (adPlaceId == null || adPlaceId.isEmpty()) {
                listener.onNoAd(40001, "ad place id is empty");
                return;
            }
            ad = new PlainAd(adPlaceId);
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public void show(Activity activity) {
        if (ad == null || ad.shown || activity == null) {
            if (listener != null) listener.onADExposureFailed();
            return;
        }
        ad.showFullScreen(activity, false, new PlainAd.Events() {
            public void onShow() { if (listener != null) listener.onADExposed(); }
            public void onClick() { if (listener != null) listener.onAdClick(); }
            public void onVideoEnd() { }
            public void onClose(boolean watchedToEnd) { if (listener != null) listener.onAdClose(); }
        });
    }

    /** The stand-in's ads bid no price, so their eCPM level is empty. */
    public String getECPMLevel() {
        return "";
    }
}
