// Stand-in for the GroMore mediation SDK class com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd (not served by any registry): a full-screen video: a plain ad over the activity, closed by its close button.
package com.bytedance.msdk.api.v2.ad.fullvideo;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.base.TTLoadBase;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

import standin.ad.PlainAd;

public class GMFullVideoAd extends TTLoadBase {
    public GMFullVideoAdListener listener;

    public GMFullVideoAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    /**
     * The slot is ignored and any non-empty unit id loads here; the SDK builds its request from
     * the slot and can fail to fill.
     */
    public void loadAd(GMAdSlotFullVideo slot, GMFullVideoAdLoadCallback callback) {
        PlainAd.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.onFullVideoLoadFail(new AdError(40001, "ad unit id is empty"));
                return;
            }
            fill();
            callback.onFullVideoAdLoad();
            callback.onFullVideoCached();
        });
    }

    public void setFullVideoAdListener(GMFullVideoAdListener listener) {
        this.listener = listener;
    }

    public void showFullAd(Activity activity) {
        if (!isReady()) {
            if (listener != null) listener.onFullVideoAdShowFail(new AdError(40002, "no ad ready to show"));
            return;
        }
        ad.showFullScreen(activity, true, new PlainAd.Events() {
            public void onShow() { if (listener != null) listener.onFullVideoAdShow(); }
            public void onClick() { if (listener != null) listener.onFullVideoAdClick(); }
            public void onVideoEnd() { if (listener != null) listener.onVideoComplete(); }
            public void onClose(boolean watchedToEnd) {
                if (listener == null) return;
                if (!watchedToEnd) listener.onSkippedVideo();
                listener.onFullVideoAdClosed();
            }
        });
    }
}
