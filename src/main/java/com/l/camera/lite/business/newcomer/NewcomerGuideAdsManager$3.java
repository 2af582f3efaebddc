/*
 * Success callback that showGettingYoungerRewardedAd hands to ApiRequests.showRewarded. It carries
 * the caller's three ad callbacks together with the placement's ids and timeout. invoke casts its
 * single argument to RewardAd and passes it to showAd, which attaches the $3$1 listener and then
 * starts the ad. No loading dialog is involved on this path, since none is passed in.
 */
package com.l.camera.lite.business.newcomer;

import ads.mediation.loader.RewardAd;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NewcomerGuideAdsManager$3 extends Lambda implements Function1 {
   public final Function0<Unit> val$onAdDismissed;
   public final String val$groMoreId;
   public final String val$amId;
   public final long val$timeout;
   public final Function0<Unit> val$onAdFailedToShow;
   public final Function0<Unit> val$onAdImpression;

   public final void showAd(RewardAd ad) {
      Intrinsics.checkNotNullParameter(ad, "ad");
      ad.setListener(new NewcomerGuideAdsManager$3$1(val$onAdDismissed, val$groMoreId, val$amId,
              val$timeout, val$onAdFailedToShow, val$onAdImpression));
      RewardAd.loadDefault(ad, null, 1, null);
   }

   @Override
   public Object invoke(Object arg) {
      // Any argument that is not a RewardAd fails here with a ClassCastException.
      this.showAd((RewardAd)arg);
      return Unit.INSTANCE;
   }

   public NewcomerGuideAdsManager$3(Function0<Unit> onAdDismissed, String groMoreId, String amId, long timeout, Function0<Unit> onAdFailedToShow, Function0<Unit> onAdImpression) {
      super(1);
      this.val$onAdDismissed = onAdDismissed;
      this.val$groMoreId = groMoreId;
      this.val$amId = amId;
      this.val$timeout = timeout;
      this.val$onAdFailedToShow = onAdFailedToShow;
      this.val$onAdImpression = onAdImpression;
   }
}
