// Stand-in for the Baidu Mobads SDK class com.baidu.mobads.sdk.api.RewardVideoAd (not served by any registry): a rewarded video: a plain ad over the app's activity; the reward is verified only when it is closed after the video's end.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import standin.ad.PlainAd;

/**
 * load must finish before show. show uses PlainAd.topActivity and reports onAdFailed when there is
 * no unshown ad or no activity. Closing reports only play scales 0 or 1, and useSurfaceView is
 * ignored.
 */
public class RewardVideoAd {
    public final Context context;
    public final String adPlaceId;
    public final RewardVideoAdListener listener;
    public PlainAd ad;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
        PlainAd.watch(context);
    }

    public interface RewardVideoAdListener {
        void onAdShow();
        void onAdClick();
        void onAdClose(float playScale);
        void onAdFailed(String reason);
        void onVideoDownloadSuccess();
        void onVideoDownloadFailed();
        void playCompletion();
        void onAdSkip(float playScale);
        void onRewardVerify(boolean verify);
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
                if (watchedToEnd) {
                    listener.onRewardVerify(true);
                    listener.onAdClose(1f);
                } else {
                    listener.onAdSkip(0f);
                    listener.onAdClose(0f);
                }
            }
        });
    }
}
