/*
 * Maps the experience-benefits rewarded ad's events onto the caller and overlays a sliding hint
 * banner when the ad is seen. Dismissal and failure both end in the single onComplete callback, so
 * the caller resumes the same way either way; clicks are ignored. The banner goes through three
 * stages that share one Ref.ObjectRef holding the view. addHookView builds it and slides it in
 * over 4000 ms, EnterListener waits 6000 ms more, and NewcomerGuideAdsManager$1$1$1 slides it out
 * over 3000 ms, about 13 seconds in all.
 */
package com.l.camera.lite.business.newcomer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import app.common.util.AppInfoFacade;
import ads.mediation.loader.AdEventListener;

import app.ui.common.util.ActivityProvider;
import app.ui.common.util.SpanTextBuilder;
import app.ui.common.util.DisplayUtil;
import app.ui.common.util.ScreenSize;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class NewcomerGuideAdsManager$1$1 implements AdEventListener {
   /**
    * Shared continuation for both dismiss and failure; nothing here stops it running twice if both
    * events arrive.
    */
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
      // The banner goes onto whichever activity is on top at impression time; with no top activity
      // or no content frame it is skipped and only a log line is written.
      Activity activity = ActivityProvider.getTopActivity();
      if (activity != null) {
         Log.i("AdsManager", Intrinsics.stringPlus("topActivity is ", activity));
         ViewGroup content = (ViewGroup)activity.findViewById(android.R.id.content);
         if (content != null) {
            // post defers building the banner to the content view's queue, so it runs on the UI
            // thread after this callback returns.
            content.post(() -> addHookView(content));
         } else {
            Log.i("AdsManager", "content is null");
         }
      } else {
         Log.i("AdsManager", "topActivity is null");
      }

   }

   // Slides a hint banner in from the left, then out again after a delay.
   public static final void addHookView(ViewGroup content) {
      Ref.ObjectRef hookRef = new Ref.ObjectRef();
      // A view with this tag still attached to the content frame means a banner is already up, so
      // a repeated impression logs a warning instead of stacking a second one.
      hookRef.element = content.findViewWithTag("<tag_hookview>");
      if (hookRef.element != null) {
         Log.w("AdsManager", "hookView is present!");
      } else {
         // The width scales with the screen: on a 1080 px screen it is 1080 * 0.6690141 ≈ 722.5,
         // which the layout params truncate to 722 px.
         float hookWidth = ScreenSize.getScreenWidth() * 0.6690141F;
         TextView view = new TextView(AppInfoFacade.getContext());
         view.setBackgroundColor(Color.RED);
         GradientDrawable bg = new GradientDrawable();
         bg.setStroke(DisplayUtil.dp(1.0F), -3355444);
         bg.setColor(Color.argb(190, 255, 255, 255));
         // Radii come in pairs, clockwise from top-left, so the left corners stay square and the
         // right ones round by 20 dp, giving a tab that sticks out from the left edge.
         bg.setCornerRadii(new float[]{0.0F, 0.0F, DisplayUtil.dp(20.0F), DisplayUtil.dp(20.0F), DisplayUtil.dp(20.0F), DisplayUtil.dp(20.0F), 0.0F, 0.0F});
         view.setBackground(bg);
         view.setX(-hookWidth);
         view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
         view.setGravity(Gravity.CENTER);
         // The text is set in three segments, all in one color; the middle one is bold and sized
         // 16, against 14 for the other two.
         SpanTextBuilder poster = SpanTextBuilder.of(view);
         poster.setText("观看完整视频解锁");
         poster.setTextColor(-12303292);
         poster.setTextSize(14, true);
         poster.setText(" VIP ");
         poster.setBold();
         poster.setTextColor(-12303292);
         poster.setTextSize(16, true);
         poster.setText("功能");
         poster.setTextColor(-12303292);
         poster.setTextSize(14, true);
         poster.apply();
         view.setPadding(view.getPaddingLeft(), DisplayUtil.dp(10.0F), view.getPaddingRight(), DisplayUtil.dp(10.0F));
         hookRef.element = view;
         view.setTag("<tag_hookview>");
         View hookView = (View)hookRef.element;
         // The height of -2 is WRAP_CONTENT; the 40 dp top margin holds the banner away from the
         // top of the content frame.
         ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams((int)hookWidth, -2);
         params.topMargin = DisplayUtil.dp(40.0F);
         content.addView(hookView, params);
         ((View)hookRef.element).bringToFront();
         // Slides the banner in from a full screen width off the left to its laid-out place, eased
         // at both ends by the interpolator set below.
         ObjectAnimator animatorIn = ObjectAnimator.ofFloat(hookRef.element, "translationX", new float[]{-((float)ScreenSize.getScreenWidth()), 0.0F});
         animatorIn.setDuration(4000L);
         Intrinsics.checkNotNullExpressionValue(animatorIn, "");
         // a named local class: an anonymous one would take the binary name of the top-level class
         // NewcomerGuideAdsManager$1$1$1
         class EnterListener implements Animator.AnimatorListener {
            @Override
            public void onAnimationEnd(Animator animator) {
               Intrinsics.checkNotNullParameter(animator, "animator");
               // Android also calls onAnimationEnd after a cancel, so even a cancelled entry
               // schedules the exit for the same view.
               Object hook = hookRef.element;
               Intrinsics.checkNotNullExpressionValue(hook, "hookView");
               ((View)hook).postDelayed(new NewcomerGuideAdsManager$1$1$1(hookRef, content), 6000L);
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
         }
         animatorIn.addListener(new EnterListener());
         animatorIn.setInterpolator(new AccelerateDecelerateInterpolator());
         animatorIn.start();
      }

   }

   public NewcomerGuideAdsManager$1$1(Function0<Unit> $onComplete) {
      this.val$onComplete = $onComplete;
   }
}
