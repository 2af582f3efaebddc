/*
 * Keeps at most one preloaded rewarded video per placement in a shared map, which is filled when a
 * load reports its video cached and emptied by take. preloadAd finds the unit id under the same
 * config prefix that RewardAdLoader uses and loads against the resumed activity. Both places that
 * touch the map lock on the map itself.
 */
package ads.cache2;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.HashMap;
import java.util.Map;

import app.camera.ActivityTracker;
import cloud.control.base.core.impl.config.AdConfig;

/** Preloads a placement's rewarded video, which RewardAdLoader then shows without a new request. */
public final class RewardAdLoader2 {
    /**
     * Maps a placement to its cached ad and is guarded by its own monitor.
     */
    public static final Map<String, GMRewardAd> cache = new HashMap<>();

    private RewardAdLoader2() {
    }

    public static void preloadAd(String placement) {
        // With remove false, take only peeks, so a ready cached ad is kept and no second load
        // starts; a stale entry is dropped by the peek and the load goes ahead.
        if (placement == null || take(placement, false) != null) {
            return;
        }
        String unitId = AdConfig.INSTANCE.getString(RewardAdLoader.UNIT_KEY_PREFIX + placement);
        Activity host = ActivityTracker.getResumedActivity();
        // Without a unit id or a resumed activity nothing is loaded and nothing is reported.
        if (unitId == null || unitId.isEmpty() || host == null) {
            return;
        }
        final GMRewardAd ad = new GMRewardAd(host, unitId);
        ad.loadAd(new GMAdSlotRewardVideo.Builder().setUserID(placement).build(), new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
            }

            @Override
            public void onRewardVideoCached() {
                synchronized (cache) {
                    // Only fully cached videos are stored, and a later cached load for the same
                    // placement replaces the earlier entry.
                    cache.put(placement, ad);
                }
            }

            // A failed preload leaves the cache as it was, so RewardAdLoader falls back to its own
            // request.
            @Override
            public void onRewardVideoLoadFail(AdError adError) {
            }
        });
    }

    /** The placement's preloaded ad if it is still ready; with remove, it leaves the cache. */
    public static GMRewardAd take(String placement, boolean remove) {
        synchronized (cache) {
            GMRewardAd ad = cache.get(placement);
            // An ad that is no longer ready is removed and reported as absent whatever remove
            // says.
            if (ad != null && !ad.isReady()) {
                cache.remove(placement);
                return null;
            }
            if (ad != null && remove) {
                cache.remove(placement);
            }
            return ad;
        }
    }
}
