package app.ad.date;

import app.feature.base.ad.manager.RewardAdLoader;

public final class RewardSaveHelper {

    /**
     * Starts a preload for the fixed reward group id; it does not show the ad.
     */
    public static final void preloadRewardGroup() {
        RewardAdLoader.preloadAd("PickU2_ResSave_Rewarded_Group");
    }
}
