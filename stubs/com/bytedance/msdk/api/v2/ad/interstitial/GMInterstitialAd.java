// Stand-in for the GroMore mediation SDK class com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd (not served by any registry): an interstitial: a plain ad over the activity, closed by its close button.
package com.bytedance.msdk.api.v2.ad.interstitial;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.base.TTLoadBase;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;

import standin.ad.PlainAd;

public class GMInterstitialAd extends TTLoadBase {
    public GMInterstitialAdListener listener;

    public GMInterstitialAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    /**
     * The slot is ignored and any non-empty unit id loads here; the SDK builds its request from
     * the slot and can fail to fill.
     */
    public void loadAd(GMAdSlotInterstitial slot, GMInterstitialAdLoadCallback callback) {
        PlainAd.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.onInterstitialLoadFail(new AdError(40001, "ad unit id is empty"));
                return;
            }
            fill();
            callback.onInterstitialLoad();
        });
    }

    public void setAdInterstitialListener(GMInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (!isReady()) {
            if (listener != null) listener.onInterstitialShowFail(new AdError(40002, "no ad ready to show"));
            return;
        }
        ad.showFullScreen(activity, false, new PlainAd.Events() {
            public void onShow() { if (listener != null) listener.onInterstitialShow(); }
            public void onClick() { if (listener != null) listener.onInterstitialAdClick(); }
            public void onVideoEnd() { }
            public void onClose(boolean watchedToEnd) { if (listener != null) listener.onInterstitialClosed(); }
        });
    }
}
