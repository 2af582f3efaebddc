/*
 * Exit-animation listener for the getting-younger banner. Only onAnimationEnd acts; the other
 * callbacks only null-check their argument.
 */
package com.l.camera.lite.business.newcomer;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class NewcomerGuideAdsManager$3$1$1_ implements Animator.AnimatorListener {
   public final ViewGroup val$group;
   public final Ref.ObjectRef val$hookRef;

   @Override
   public void onAnimationEnd(Animator animator) {
      Intrinsics.checkNotNullParameter(animator, "animator");
      // Removing the view also removes its tag from the content tree, which allows a later
      // impression to build a new banner. Because Android calls onAnimationEnd after cancel too,
      // this runs for a cancelled slide as well.
      val$group.removeView((View)val$hookRef.element);
   }

   @Override
   public void onAnimationCancel(Animator animator) {
      Intrinsics.checkNotNullParameter(animator, "animator");
   }

   @Override
   public void onAnimationRepeat(Animator animator) {
      Intrinsics.checkNotNullParameter(animator, "animator");
   }

   @Override
   public void onAnimationStart(Animator animator) {
      Intrinsics.checkNotNullParameter(animator, "animator");
   }

   public NewcomerGuideAdsManager$3$1$1_(ViewGroup $group, Ref.ObjectRef $hookRef) {
      val$group = $group;
      val$hookRef = $hookRef;
   }
}
