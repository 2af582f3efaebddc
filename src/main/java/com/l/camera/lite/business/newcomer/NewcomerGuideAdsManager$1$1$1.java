/*
 * Runnable that starts the hint banner's exit. run moves the view held in val$hookRef from
 * translationX 0 to one full screen width left of its place over 3000 ms. The accelerating curve
 * makes it leave faster toward the end, and val$group and val$hookRef are handed to the end
 * listener.
 */
package com.l.camera.lite.business.newcomer;

import android.animation.ObjectAnimator;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import app.ui.common.util.ScreenSize;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class NewcomerGuideAdsManager$1$1$1 implements Runnable {
   public final ViewGroup val$group;
   public final Ref.ObjectRef val$hookRef;

   @Override
   public final void run() {
      ObjectAnimator animatorOut = ObjectAnimator.ofFloat(this.val$hookRef.element, "translationX", new float[]{0.0F, -((float)ScreenSize.getScreenWidth())});
      animatorOut.setDuration(3000L);
      animatorOut.setInterpolator(new AccelerateInterpolator());
      Intrinsics.checkNotNullExpressionValue(animatorOut, "");
      animatorOut.addListener(new NewcomerGuideAdsManager$1$1$1_(this.val$group, this.val$hookRef));
      animatorOut.start();
   }

   /**
    * The reference comes first and the group second, the reverse of the order the fields are
    * declared in.
    */
   public NewcomerGuideAdsManager$1$1$1(Ref.ObjectRef $hookRef, ViewGroup $group) {
      this.val$hookRef = $hookRef;
      this.val$group = $group;
   }
}
