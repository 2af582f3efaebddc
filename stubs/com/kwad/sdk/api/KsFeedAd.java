// Stand-in for the Kuaishou ad SDK class com.kwad.sdk.api.KsFeedAd (not served by any registry): a feed ad: a plain ad rendered as one view; show is reported once on screen, clicks as they come.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import standin.ad.PlainAd;

public class KsFeedAd extends KsBidAd {
    public AdInteractionListener listener;
    public View feedView;

    public KsFeedAd(long posId) {
        super(posId);
    }

    public interface AdInteractionListener {
        void onAdClicked();
        void onAdShow();
        void onDislikeClicked();
        void onDownloadTipsDialogShow();
        void onDownloadTipsDialogDismiss();
    }

    public void setAdInteractionListener(AdInteractionListener listener) { this.listener = listener; }

    public View getFeedView(Context context) {
        if (feedView == null) {
            feedView = ad.view(context, new PlainAd.Events() {
                public void onShow() { }
                public void onClick() { if (listener != null) listener.onAdClicked(); }
                public void onVideoEnd() { }
                public void onClose(boolean watchedToEnd) { }
            });
            PlainAd.whenShown(feedView, () -> {
                ad.shown = true;
                if (listener != null) listener.onAdShow();
            });
        }
        return feedView;
    }
}
