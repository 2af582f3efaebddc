/*
 * Listener for the unsubscribe rewarded ad. Dismissal and failure both run val$onComplete, while
 * clicks and impressions are ignored, so this path never adds a hint banner.
 */
package com.l.camera.lite.business.newcomer;

import ads.mediation.loader.AdEventListener;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class NewcomerGuideAdsManager$9$1 implements AdEventListener {
   public final Function0<Unit> val$onComplete;

   @Override
   public void onAdClicked() {
   }

   @Override
   public void onAdDismissed() {
      val$onComplete.invoke();
   }

   @Override
   public void onAdFailed() {
      val$onComplete.invoke();
   }

   @Override
   public void onAdImpression() {
   }

   public NewcomerGuideAdsManager$9$1(Function0<Unit> onComplete) {
      this.val$onComplete = onComplete;
   }
}
