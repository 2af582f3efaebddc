// Stand-in for the GroMore mediation SDK class com.bytedance.msdk.api.v2.ad.splash.GMSplashAd (not served by any registry): a splash: a plain ad in the container the app hands over, with a skip button and a countdown.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.base.TTLoadBase;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import standin.ad.PlainAd;

public class GMSplashAd extends TTLoadBase {
    public GMSplashAdListener listener;

    public GMSplashAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores slot and networkInfo and fills locally, so onAdLoadTimeout never fires; the SDK uses
     * both for a network request that can time out or fail.
     */
    public void loadAd(GMAdSlotSplash slot, GMNetworkRequestInfo networkInfo, GMSplashAdLoadCallback callback) {
        PlainAd.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.onSplashAdLoadFail(new AdError(40001, "ad unit id is empty"));
                return;
            }
            fill();
            callback.onSplashAdLoadSuccess();
        });
    }

    public void showAd(ViewGroup container) {
        if (!isReady() || container == null) {
            if (listener != null) listener.onAdShowFail(new AdError(40002, "no ad ready to show"));
            return;
        }
        ad.showSplash(container, new PlainAd.Events() {
            public void onShow() { if (listener != null) listener.onAdShow(); }
            public void onClick() { if (listener != null) listener.onAdClicked(); }
            public void onVideoEnd() { }
            public void onClose(boolean countdownEnded) {
                if (listener == null) return;
                if (!countdownEnded) listener.onAdSkip();
                listener.onAdDismiss();
            }
        });
    }
}
