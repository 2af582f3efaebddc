/*
 * Preloads the fixed PickU2_ResSave_Rewarded_Group placement through RewardAdLoader2.
 */
package app.ad.date;

import ads.cache2.RewardAdLoader2;

public final class RewardSaveHelper {

    public static final void preloadRewardGroup() {
        RewardAdLoader2.preloadAd("PickU2_ResSave_Rewarded_Group");
    }
}
