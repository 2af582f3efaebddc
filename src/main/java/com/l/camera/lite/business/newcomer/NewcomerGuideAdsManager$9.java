/*
 * Success callback for showUnsubscribeRewardedAd, built like the experience-benefits one. invoke
 * casts its argument to RewardAd and calls showAd, which closes the loading dialog, sets the $9$1
 * listener carrying onComplete and then starts the ad. The order ensures the listener exists
 * before loading begins.
 */
package com.l.camera.lite.business.newcomer;

import ads.mediation.loader.RewardAd;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NewcomerGuideAdsManager$9 extends Lambda implements Function1 {
   public final NewcomerGuideAdsManager.Dialog val$dialog;
   public final Function0<Unit> val$onComplete;

   public final void showAd(RewardAd ad) {
      Intrinsics.checkNotNullParameter(ad, "ad");
      val$dialog.dismiss();
      ad.setListener(new NewcomerGuideAdsManager$9$1(val$onComplete));
      RewardAd.loadDefault(ad, null, 1, null);
   }

   @Override
   public Object invoke(Object arg) {
      this.showAd((RewardAd)arg);
      return Unit.INSTANCE;
   }

   public NewcomerGuideAdsManager$9(NewcomerGuideAdsManager.Dialog dialog, Function0<Unit> onComplete) {
      super(1);
      this.val$dialog = dialog;
      this.val$onComplete = onComplete;
   }
}
