/*
 * Ties the experience-benefits ad request to the activity's lifecycle and ignores every event
 * except ON_DESTROY. On that event it removes itself so it cannot fire again and closes the
 * loading dialog if it is still up, so the dialog does not outlive its window. It then cancels the
 * request through the Cancelable that showRewarded returned.
 */
package com.l.camera.lite.business.newcomer;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.ads.util.Cancelable;

import kotlin.jvm.internal.Intrinsics;

public final class NewcomerGuideAdsManager$showExperienceNewcomerBenefitsRewardedAd$1 implements LifecycleEventObserver {
   public final NewcomerGuideAdsManager.Dialog val$dialog;
   public final Cancelable val$cancelable;

   @Override
   public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
      Intrinsics.checkNotNullParameter(source, "source");
      Intrinsics.checkNotNullParameter(event, "event");
      if (event == Lifecycle.Event.ON_DESTROY) {
         source.getLifecycle().removeObserver(this);
         if (val$dialog.isShowing()) {
            val$dialog.dismiss();
         }

         val$cancelable.cancel();
      }

   }

   public NewcomerGuideAdsManager$showExperienceNewcomerBenefitsRewardedAd$1(NewcomerGuideAdsManager.Dialog dialog, Cancelable cancelable) {
      this.val$dialog = dialog;
      this.val$cancelable = cancelable;
   }
}
