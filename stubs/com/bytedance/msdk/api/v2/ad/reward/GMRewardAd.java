// Stand-in for the GroMore mediation SDK class com.bytedance.msdk.api.v2.ad.reward.GMRewardAd (not served by any registry): a rewarded video: fills a request with a plain ad; the reward is reported only when it is closed after the video's end.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.base.TTLoadBase;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.HashMap;
import java.util.Map;

import standin.ad.PlainAd;

public class GMRewardAd extends TTLoadBase {
    public GMAdSlotRewardVideo slot;
    public GMRewardedAdListener listener;

    public GMRewardAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    /**
     * Fills locally with one plain ad and fails only on an empty ad unit id, whereas the SDK
     * requests ads over the network and can report no fill or network errors through
     * onRewardVideoLoadFail.
     */
    public void loadAd(GMAdSlotRewardVideo slot, GMRewardedAdLoadCallback callback) {
        this.slot = slot;
        PlainAd.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.onRewardVideoLoadFail(new AdError(40001, "ad unit id is empty"));
                return;
            }
            fill();
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        });
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity activity) {
        if (!isReady()) {
            if (listener != null) listener.onRewardedAdShowFail(new AdError(40002, "no ad ready to show"));
            return;
        }
        ad.showFullScreen(activity, true, new PlainAd.Events() {
            public void onShow() { if (listener != null) listener.onRewardedAdShow(); }
            public void onClick() { if (listener != null) listener.onRewardClick(); }
            public void onVideoEnd() { if (listener != null) listener.onVideoComplete(); }
            public void onClose(boolean watchedToEnd) {
                if (listener == null) return;
                if (watchedToEnd) {
                    Map<String, Object> data = new HashMap<>();
                    if (slot != null && slot.customData != null) data.putAll(slot.customData);
                    listener.onRewardVerify(new RewardItem(true, slot == null ? "" : slot.rewardName,
                            slot == null ? 0 : slot.rewardAmount, data));
                } else {
                    listener.onSkippedVideo();
                }
                listener.onRewardedAdClosed();
            }
        });
    }
}
