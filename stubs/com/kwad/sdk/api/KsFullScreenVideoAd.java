// Stand-in for the Kuaishou ad SDK class com.kwad.sdk.api.KsFullScreenVideoAd (not served by any registry): a full-screen video: a plain ad over the activity, closed by its close button.
package com.kwad.sdk.api;

import android.app.Activity;

import standin.ad.PlainAd;

/**
 * The SDK plays a video. Here start, end and close come from the plain ad's own screen, and a
 * close before the end is reported as a skip, followed by the page dismiss.
 */
public class KsFullScreenVideoAd extends KsBidAd {
    public FullScreenVideoAdInteractionListener listener;

    public KsFullScreenVideoAd(long posId) {
        super(posId);
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();
        void onPageDismiss();
        void onVideoPlayError(int code, int extra);
        void onVideoPlayEnd();
        void onVideoPlayStart();
        void onSkippedVideo();
    }

    public boolean isAdEnable() { return !ad.shown && !ad.destroyed; }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) { this.listener = listener; }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        if (!isAdEnable() || activity == null) {
            if (listener != null) listener.onVideoPlayError(40002, 0);
            return;
        }
        ad.showFullScreen(activity, true, new PlainAd.Events() {
            public void onShow() { if (listener != null) listener.onVideoPlayStart(); }
            public void onClick() { if (listener != null) listener.onAdClicked(); }
            public void onVideoEnd() { if (listener != null) listener.onVideoPlayEnd(); }
            public void onClose(boolean watchedToEnd) {
                if (listener == null) return;
                if (!watchedToEnd) listener.onSkippedVideo();
                listener.onPageDismiss();
            }
        });
    }
}
