/*
 * Plays resource-defined view animations with a decelerate interpolator, where each fixed helper
 * supplies a duration and resource and then delegates to animate. Optional start and end callbacks
 * are attached through a listener. A null view, or one whose Activity is finishing, gets no
 * animation, and the end callback is skipped if the Activity began finishing while the animation
 * ran.
 */
package app.anim;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import app.core.R;

public class AnimationHelper {

  /** 컨텍스트 생명주기 체크 + AnimationListener 통합 유틸 */
  public static void animate(
      View view,
      int duration,
      int animRes,
      Runnable onStart,
      Runnable onEnd
  ) {
    // A null view also returns here, because isFinishing treats null as finishing.
    if (isFinishing(view))
      return;

    Animation anim = AnimationUtils.loadAnimation(view.getContext(), animRes);
    anim.setDuration(duration);
    anim.setInterpolator(new DecelerateInterpolator());

    anim.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        if (onStart != null)
          onStart.run();
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        // The listener and animation are detached before onEnd runs, so the callback sees a view
        // with no animation attached.
        animation.setAnimationListener(null);
        view.clearAnimation();

        // The Activity may have started finishing during the animation; onEnd is then dropped.
        if (checkFinishing(view))
          return;

        if (onEnd != null)
          onEnd.run();
      }

      @Override
      public void onAnimationRepeat(Animation animation) {}
    });

    view.startAnimation(anim);
  }

  /**
   * Only a context that is itself an Activity is checked, and any other context counts as not
   * finishing.
   */
  public static boolean isFinishing(View view) {
    if (view == null)
      return true;

    Context context = view.getContext();
    if (context instanceof Activity) {
      return  ((Activity) context).isFinishing();
    }
    return false;
  }


  public static void animateDownIn(View view) {
    animate(view,
        300,
        R.anim.cutedit_down_in,
        null,
        null
    );
  }

  /** fscv_fade_in 사용 */
  public static void animateFadeIn(View view) {
    animate(view, 200, R.anim.fscv_fade_in, null, null);
  }

  public static boolean checkFinishing(View v) {
    return isFinishing(v);
  }

  /**
   * onEnd fires after the 300 ms animation only if the view's Activity is still live.
   */
  public static void animateDownOut(View view, Runnable onEnd) {
    animate(view,
        300,
        R.anim.cutedit_down_out,
        null,
        onEnd
    );
  }

  public static void animateUpIn(View view) {
    animate(view,
        300,
        R.anim.cutedit_up_in,
        null,
        null
    );
  }

  public static void animateUpOut(View view, Runnable onEnd) {
    animate(view,
        300,
        R.anim.cutedit_up_out,
        null,
        onEnd
    );
  }

  /** Stops the view's running animation and leaves it where it stands. */
  public static void resetAnimation(View view) {
    if (view != null) {
      view.clearAnimation();
    }
  }

  /** Takes the view out of the group that holds it, if any. */
  public static void removeFromParent(View view) {
    if (view.getParent() instanceof ViewGroup) {
      ((ViewGroup) view.getParent()).removeView(view);
    }
  }

}
