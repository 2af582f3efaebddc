/*
 * Base for self-animating drawables. A subclass creates and starts animator with this object as
 * the update listener, so every animation frame calls invalidateSelf and the subclass's draw runs
 * again with the new value. cancelAnimator stops and releases it, and subclasses draw only while
 * animator is non-null and running.
 */
package app.ui.drawable;

import android.animation.ValueAnimator;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public abstract class BaseAnimDrawable extends Drawable implements ValueAnimator.AnimatorUpdateListener {
    public ValueAnimator animator;

    /**
     * Alpha and color filter are ignored, and opacity is reported as TRANSPARENT.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    @Override
    public boolean isProjected() {
        return true;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        invalidateSelf();
    }

    /**
     * Listeners are removed after cancel, and the field is nulled so that a second call does
     * nothing.
     */
    public void cancelAnimator() {
        if (animator != null) {
            animator.cancel();
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator = null;
        }
    }
}
