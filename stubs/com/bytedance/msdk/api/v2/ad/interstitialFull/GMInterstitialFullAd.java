// Stand-in for the GroMore mediation SDK class com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd (not served by any registry): a full-screen interstitial (video): a plain ad over the activity, closed by its close button.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.base.TTLoadBase;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

import standin.ad.PlainAd;

public class GMInterstitialFullAd extends TTLoadBase {
    public GMInterstitialFullAdListener listener;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    /**
     * The slot is ignored and any non-empty unit id loads here; the SDK builds its request from
     * the slot and can fail to fill.
     */
    public void loadAd(GMAdSlotInterstitialFull slot, GMInterstitialFullAdLoadCallback callback) {
        PlainAd.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.onInterstitialFullLoadFail(new AdError(40001, "ad unit id is empty"));
                return;
            }
            fill();
            callback.onInterstitialFullAdLoad();
            callback.onInterstitialFullCached();
        });
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (!isReady()) {
            if (listener != null) listener.onInterstitialFullShowFail(new AdError(40002, "no ad ready to show"));
            return;
        }
        ad.showFullScreen(activity, true, new PlainAd.Events() {
            public void onShow() { if (listener != null) listener.onInterstitialFullShow(); }
            public void onClick() { if (listener != null) listener.onInterstitialFullClick(); }
            public void onVideoEnd() { if (listener != null) listener.onVideoComplete(); }
            public void onClose(boolean watchedToEnd) {
                if (listener == null) return;
                if (!watchedToEnd) listener.onSkippedVideo();
                listener.onInterstitialFullClosed();
            }
        });
    }
}
