// Stand-in for the GDT (Tencent Youlianghui) SDK class com.qq.e.ads.interstitial2.UnifiedInterstitialAD (not served by any registry): a full-screen interstitial: a plain ad over the activity, closed by its close button.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import standin.ad.PlainAd;

/**
 * The SDK loads the ad from its servers. Here loadFullScreenAD makes the ad locally on a posted
 * task, and any non-empty pos id succeeds. onVideoCached and the media listener are never called.
 */
public class UnifiedInterstitialAD {
    public final Activity activity;
    public final String posId;
    public final UnifiedInterstitialADListener listener;
    public UnifiedInterstitialMediaListener mediaListener;
    public VideoOption videoOption;
    public PlainAd ad;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) { this.videoOption = option; }

    public void setMediaListener(UnifiedInterstitialMediaListener listener) { this.mediaListener = listener; }

    public void loadFullScreenAD() {
        PlainAd.post(() -> {
            if (posId == null || posId.isEmpty()) {
                listener.onNoAD(new AdError(4001, "pos id is empty"));
                return;
            }
            ad = new PlainAd(posId);
            listener.onADReceive();
            listener.onRenderSuccess();
        });
    }

    public int getECPMLevel() { return 0; }

    /** 1: a picture ad (2 is a video). */
    public int getAdPatternType() { return 1; }

    public void showFullScreenAD(Activity activity) {
        if (ad == null || ad.shown || activity == null) {
            listener.onRenderFail();
            return;
        }
        ad.showFullScreen(activity, false, new PlainAd.Events() {
            public void onShow() {
                listener.onADOpened();
                listener.onADExposure();
            }
            public void onClick() { listener.onADClicked(); }
            public void onVideoEnd() { }
            public void onClose(boolean watchedToEnd) { listener.onADClosed(); }
        });
    }

    public void close() {
        if (ad != null && ad.shown && !ad.closed) {
            ad.close(null);
            listener.onADClosed();
        }
    }

    public void destroy() {
        if (ad != null) ad.destroy();
    }
}
