/*
 * Success callback that showExperienceNewcomerBenefitsRewardedAd passes to
 * ApiRequests.showRewarded. invoke casts its single argument to RewardAd and runs showAd. showAd
 * first closes the loading dialog, then attaches the listener that carries onComplete, and only
 * then starts the ad, so the listener is in place before the ad runs.
 */
package com.l.camera.lite.business.newcomer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import ads.mediation.loader.RewardAd;

public final class NewcomerGuideAdsManager$1 extends Lambda implements Function1 {
   public final NewcomerGuideAdsManager.Dialog val$dialog;
   public final Function0<Unit> val$onComplete;

   public final void showAd(RewardAd ad) {
      Intrinsics.checkNotNullParameter(ad, "ad");
      val$dialog.dismiss();
      ad.setListener(new NewcomerGuideAdsManager$1$1(val$onComplete));
      RewardAd.loadDefault(ad, null, 1, null);
   }

   @Override
   public Object invoke(Object arg) {
      this.showAd((RewardAd)arg);
      return Unit.INSTANCE;
   }

   public NewcomerGuideAdsManager$1(NewcomerGuideAdsManager.Dialog dialog, Function0<Unit> onComplete) {
      super(1);
      this.val$dialog = dialog;
      this.val$onComplete = onComplete;
   }
}
