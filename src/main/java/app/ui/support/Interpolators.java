/*
 * Builds a set of Interpolator instances once, when the class is first initialised, and exposes
 * three of them through static final fields for animation code to share.
 */
package app.ui.support;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public class Interpolators {
  /**
   * Each of these finals is assigned in the static block below, exactly once at class
   * initialisation.
   */
  public static final Interpolator fastOutLinearIn;
  public static final Interpolator linearOutSlowIn;
  public static final Interpolator easeOutQuint;

  static {
    new LinearInterpolator();
    new FastOutSlowInInterpolator();
    fastOutLinearIn = new FastOutLinearInInterpolator();
    linearOutSlowIn = new LinearOutSlowInInterpolator();
    new DecelerateInterpolator();
    new AccelerateInterpolator();
    new AccelerateDecelerateInterpolator();

    // Quintic ease-out: (t - 1)^5 + 1
    easeOutQuint = new Interpolator() {
      @Override
      public float getInterpolation(float t) {
        // Shifting t by one maps input 0..1 onto -1..0, so the fifth power runs from -1 to 0 and
        // adding 1 gives 0 at t=0 and 1 at t=1. At t=0.5 the result is 1 - 0.5^5 = 0.96875, so
        // most of the motion happens early.
        t -= 1.0f;
        return t * t * t * t * t + 1;
      }
    };
  }
}
