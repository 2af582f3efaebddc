/*
 * Shows a loaded rewarded video and maps the SDK's callbacks onto the app's AdEventListener:
 * click, impression, show or playback failure, and close. show needs a host activity and a ready
 * ad; if either is missing it reports a failure at once and sets no SDK listener. Reward
 * verification, video completion and skipping are received but not passed on.
 */
package sdk.ads.mediation.api.rewarded;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;

import ads.mediation.loader.AdEventListener;
import app.camera.ActivityTracker;

/** A loaded rewarded video: shown over an activity, its events go to the listener. */
public final class AdHandle {
    private final GMRewardAd ad;
    private AdEventListener listener;

    public AdHandle(GMRewardAd ad) {
        this.ad = ad;
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    /** Shows over the activity, or over the resumed one when none is given. */
    public void show(Activity activity) {
        Activity host = activity != null ? activity : ActivityTracker.getResumedActivity();
        // Both checks come before the SDK listener is set and before showRewardAd, so an ad that
        // is not ready is never shown.
        if (host == null || !ad.isReady()) {
            if (listener != null) {
                listener.onAdFailed();
            }
            return;
        }
        ad.setRewardAdListener(new GMRewardedAdListener() {
            @Override
            public void onRewardClick() {
                if (listener != null) listener.onAdClicked();
            }

            @Override
            public void onRewardedAdShow() {
                if (listener != null) listener.onAdImpression();
            }

            @Override
            public void onRewardedAdShowFail(AdError adError) {
                // A failed show and a playback error both reach the listener as onAdFailed, so the
                // listener cannot tell them apart.
                if (listener != null) listener.onAdFailed();
            }

            @Override
            public void onRewardedAdClosed() {
                if (listener != null) listener.onAdDismissed();
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onVideoError() {
                if (listener != null) listener.onAdFailed();
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
            }

            @Override
            public void onSkippedVideo() {
            }
        });
        ad.showRewardAd(host);
    }

    /** Bit 0 of the mask means the activity was left out. */
    public static void showDefault$default(AdHandle handle, Activity activity, int mask, Object marker) {
        // With bit 0 set the given activity is dropped and show falls back to the resumed one,
        // e.g. mask 1 ignores activity and mask 0 uses it; marker is not read.
        handle.show((mask & 1) != 0 ? null : activity);
    }
}
