// Stand-in for the Baidu Mobads SDK class com.baidu.mobads.sdk.api.FullScreenVideoAd (not served by any registry): a full-screen video: a plain ad over the app's activity, closed by its close button.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import standin.ad.PlainAd;

/**
 * load must finish before show. show uses PlainAd.topActivity and reports onAdFailed when there is
 * no unshown ad or no activity. A close before the end gives onAdSkip(0) and then onAdClose(0),
 * and a close after the end gives onAdClose(1).
 */
public class FullScreenVideoAd {
    public final Context context;
    public final String adPlaceId;
    public final FullScreenVideoAdListener listener;
    public PlainAd ad;

    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
        PlainAd.watch(context);
    }

    public interface FullScreenVideoAdListener {
        void onAdShow();
        void onAdClick();
        void onAdClose(float playScale);
        void onAdFailed(String reason);
        void onVideoDownloadSuccess();
        void onVideoDownloadFailed();
        void playCompletion();
        void onAdSkip(float playScale);
        void onAdLoaded();
    }

    public void load() {
        PlainAd.post(() -> {
            if (adPlaceId == null || adPlaceId.isEmpty()) {
                listener.onAdFailed("ad place id is empty");
                return;
            }
            ad = new PlainAd(adPlaceId);
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public String getECPMLevel() {
        return "";
    }

    public void show() {
        if (ad == null || ad.shown || PlainAd.topActivity() == null) {
            listener.onAdFailed("no ad ready to show");
            return;
        }
        ad.showFullScreen(PlainAd.topActivity(), true, new PlainAd.Events() {
            public void onShow() { listener.onAdShow(); }
            public void onClick() { listener.onAdClick(); }
            public void onVideoEnd() { listener.playCompletion(); }
            public void onClose(boolean watchedToEnd) {
                if (!watchedToEnd) listener.onAdSkip(0f);
                listener.onAdClose(watchedToEnd ? 1f : 0f);
            }
        });
    }
}
