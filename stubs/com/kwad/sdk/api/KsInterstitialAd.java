// Stand-in for the Kuaishou ad SDK class com.kwad.sdk.api.KsInterstitialAd (not served by any registry): an interstitial: a plain ad over the activity, closed by its close button.
package com.kwad.sdk.api;

import android.app.Activity;

import standin.ad.PlainAd;

public class KsInterstitialAd extends KsBidAd {
    public AdInteractionListener listener;

    public KsInterstitialAd(long posId) {
        super(posId);
    }

    public interface AdInteractionListener {
        void onAdClicked();
        void onAdShow();
        void onAdClosed();
        void onPageDismiss();
        void onVideoPlayError(int code, int extra);
        void onVideoPlayEnd();
        void onVideoPlayStart();
        void onSkippedAd();
    }

    /** 2: a picture, not a video. */
    public int getMaterialType() { return 2; }

    public void setAdInteractionListener(AdInteractionListener listener) { this.listener = listener; }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        if (ad.shown || activity == null) {
            if (listener != null) listener.onVideoPlayError(40002, 0);
            return;
        }
        ad.showFullScreen(activity, false, new PlainAd.Events() {
            public void onShow() { if (listener != null) listener.onAdShow(); }
            public void onClick() { if (listener != null) listener.onAdClicked(); }
            public void onVideoEnd() { }
            public void onClose(boolean watchedToEnd) {
                if (listener == null) return;
                listener.onAdClosed();
                listener.onPageDismiss();
            }
        });
    }
}
