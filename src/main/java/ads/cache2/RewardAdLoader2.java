package ads.cache2;

import ad.gromore.RewardVideoAdapter;
import cloud.control.base.core.impl.config.AdConfig;

/** Preloads a placement's rewarded video into the reward loader's cache, from which RewardAdLoader then shows it without a new request. */
public final class RewardAdLoader2 {

    private RewardAdLoader2() {
    }

    public static void preloadAd(String placement) {
        String unitId = placement == null ? null : AdConfig.INSTANCE.getString(RewardAdLoader.UNIT_KEY_PREFIX + placement);
        if (unitId == null || unitId.isEmpty()) {
            return;
        }
        new RewardVideoAdapter().fetch(unitId, RewardAdLoader.requestOf(placement, unitId));
    }
}
