package app.ads.core.mediation.loader;

/** Told the reward when a rewarded ad has been watched. */
public interface RewardCallback {
    void onReward(RewardTypeProvider reward);
}
