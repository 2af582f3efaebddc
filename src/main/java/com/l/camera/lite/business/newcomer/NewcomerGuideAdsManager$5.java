/*
 * Failure callback for showUnsubscribeRewardedAd. It closes the loading dialog and then runs
 * val$onComplete, so the caller continues without an ad.
 */
package com.l.camera.lite.business.newcomer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NewcomerGuideAdsManager$5 extends Lambda implements Function0 {
   public final NewcomerGuideAdsManager.Dialog val$dialog;
   public final Function0<Unit> val$onComplete;

   public final void invokeBody() {
      // Dismissing first ensures the dialog is gone before any caller code runs.
      val$dialog.dismiss();
      val$onComplete.invoke();
   }

   @Override
   public Object invoke() {
      this.invokeBody();
      return Unit.INSTANCE;
   }

   public NewcomerGuideAdsManager$5(NewcomerGuideAdsManager.Dialog dialog, Function0<Unit> onComplete) {
      super(0);
      this.val$dialog = dialog;
      this.val$onComplete = onComplete;
   }
}
