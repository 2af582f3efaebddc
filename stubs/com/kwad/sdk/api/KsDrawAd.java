// Stand-in for the Kuaishou ad SDK class com.kwad.sdk.api.KsDrawAd (not served by any registry): a draw (full-screen feed) ad: a plain ad rendered as one view.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import standin.ad.PlainAd;

/**
 * Builds a draw ad from a local plain ad, unlike the SDK, whose draw ads carry video: only show
 * and click reach the listener here, and its video callbacks never fire.
 */
public class KsDrawAd extends KsBidAd {
    public AdInteractionListener listener;
    public View drawView;

    public KsDrawAd(long posId) {
        super(posId);
    }

    public interface AdInteractionListener {
        void onAdClicked();
        void onAdShow();
        void onVideoPlayStart();
        void onVideoPlayPause();
        void onVideoPlayResume();
        void onVideoPlayEnd();
        void onVideoPlayError();
    }

    public void setAdInteractionListener(AdInteractionListener listener) { this.listener = listener; }

    public View getDrawView(Context context) {
        if (drawView == null) {
            drawView = ad.view(context, new PlainAd.Events() {
                public void onShow() { }
                public void onClick() { if (listener != null) listener.onAdClicked(); }
                public void onVideoEnd() { }
                public void onClose(boolean watchedToEnd) { }
            });
            PlainAd.whenShown(drawView, () -> {
                ad.shown = true;
                if (listener != null) listener.onAdShow();
            });
        }
        return drawView;
    }
}
