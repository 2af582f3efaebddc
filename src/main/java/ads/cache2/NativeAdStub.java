/*
 * Holds one static bind method that takes a reward-ad callback and an interstitial.
 */
package ads.cache2;

import adapter.loader.InterstitialAd2;
import app.client.core.ads.reward.BaseMaterialView;

public final class NativeAdStub {
    public static void bind(BaseMaterialView.RewardAdCallback bmv, InterstitialAd2 ia) {
    }
}
