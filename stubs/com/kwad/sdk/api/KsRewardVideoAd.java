// Stand-in for the Kuaishou ad SDK class com.kwad.sdk.api.KsRewardVideoAd (not served by any registry): a rewarded video: a plain ad over the activity; the reward is verified only when it is closed after the video's end.
package com.kwad.sdk.api;

import android.app.Activity;

import standin.ad.PlainAd;

public class KsRewardVideoAd extends KsBidAd {
    public RewardAdInteractionListener listener;

    public KsRewardVideoAd(long posId) {
        super(posId);
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();
        void onPageDismiss();
        void onVideoPlayError(int code, int extra);
        void onVideoPlayEnd();
        void onVideoSkipToEnd(long playDuration);
        void onVideoPlayStart();
        void onRewardVerify();
        void onRewardStepVerify(int taskType, int currentTaskStatus);
        void onExtraRewardVerify(int extraRewardType);
    }

    public boolean isAdEnable() { return !ad.shown && !ad.destroyed; }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) { this.listener = listener; }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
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
                if (watchedToEnd) listener.onRewardVerify();
                listener.onPageDismiss();
            }
        });
    }
}
