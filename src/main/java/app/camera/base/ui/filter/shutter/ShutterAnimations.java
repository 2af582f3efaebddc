package app.camera.base.ui.filter.shutter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Animations of the camera's filter shutter.
 */
public final class ShutterAnimations {
    private ShutterAnimations() {
    }

    /**
     * Grows or shrinks the shutter ring from one size and bottom margin to another over 200 ms,
     * then runs onEnd. Without a ring, onEnd runs at once.
     */
    public static void animateRing(View ring, int fromSize, int toSize, int fromMargin, int toMargin, Runnable onEnd) {
        if (ring == null || !(ring.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            if (onEnd != null) {
                onEnd.run();
            }
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) ring.getLayoutParams();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(200L);
        animator.addUpdateListener(a -> {
            float t = (float) a.getAnimatedValue();
            int size = (int) (fromSize + (toSize - fromSize) * t);
            lp.width = size;
            lp.height = size;
            lp.bottomMargin = (int) (fromMargin + (toMargin - fromMargin) * t);
            ring.setLayoutParams(lp);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (onEnd != null) {
                    onEnd.run();
                }
            }
        });
        animator.start();
    }
}
