package app.common.core.media.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/** The pulsing animation of the reward-unlock badge; the page clears it with setAnimation(null). */
public final class PulseAnimator {
    public static final PulseAnimator INSTANCE = new PulseAnimator();

    private PulseAnimator() {
    }

    public void show(View view) {
        ScaleAnimation pulse = new ScaleAnimation(1f, 1.15f, 1f, 1.15f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(600L);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        view.startAnimation(pulse);
    }
}
