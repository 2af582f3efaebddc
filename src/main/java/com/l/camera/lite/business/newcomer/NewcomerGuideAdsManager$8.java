/*
 * Failure callback for showGettingYoungerRewardedAd. It repeats scheduleTask with the ids and
 * timeout of the preload method, then runs val$onFailed, which that method fills with its
 * onAdFailedToShow.
 */
package com.l.camera.lite.business.newcomer;

import ad.gromore.ApiRequests;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NewcomerGuideAdsManager$8 extends Lambda implements Function0 {
   public final String val$groMoreId;
   public final String val$amId;
   public final long val$timeout;
   public final Function0<Unit> val$onFailed;

   public final void invokeBody() {
      // groMoreId fills both the first and the third argument, as in the other ApiRequests calls
      // in NewcomerGuideAdsManager.
      ApiRequests.INSTANCE.scheduleTask(val$groMoreId, val$amId, val$groMoreId, val$timeout);
      val$onFailed.invoke();
   }

   @Override
   public Object invoke() {
      this.invokeBody();
      return Unit.INSTANCE;
   }

   public NewcomerGuideAdsManager$8(String groMoreId, String amId, long timeout, Function0<Unit> onFailed) {
      super(0);
      this.val$groMoreId = groMoreId;
      this.val$amId = amId;
      this.val$timeout = timeout;
      this.val$onFailed = onFailed;
   }
}
