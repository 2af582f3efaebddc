package ads.cache2;

import adapter.loader.InterstitialAd2;

public final class NativeAdStub {
    /**
     * Does nothing with either argument.
     */
    public static void bind(BaseMaterialView.RewardAdCallback bmv, InterstitialAd2 ia) {
    }
}
