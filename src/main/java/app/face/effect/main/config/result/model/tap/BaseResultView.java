/*
 * Base layout for result screens that holds a shared scale animation and a ResultListener for
 * subclasses to use. startPulse builds the pulse and stores it in the field, and stopAnimation
 * cancels whatever is stored and clears it. The listener is set from outside and cleared by
 * releaseListener. setDescription and setData do nothing here; subclasses override them to fill
 * their own views.
 */
package app.face.effect.main.config.result.model.tap;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.List;

import app.tricks.model.TricksItem;

import kotlin.jvm.internal.Intrinsics;

public class BaseResultView extends ConstraintLayout {

    /**
     * Written by startPulse and setAnimation, and cancelled and cleared by stopAnimation, so it
     * refers to the most recently stored pulse.
     */
    public ScaleAnimation scaleAnimation;

    public ResultListener listener;

    public BaseResultView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public final ScaleAnimation getScaleAnimation() {
        return this.scaleAnimation;
    }

    public final ResultListener getListener() {
        return this.listener;
    }

    public final void setAnimation(ScaleAnimation scaleAnimation) {
        this.scaleAnimation = scaleAnimation;
    }

    public final void setListener(ResultListener resultListener) {
        this.listener = resultListener;
    }

    /**
     * Cancels the stored animation if there is one, then clears the field either way, so calling
     * it twice is harmless.
     */
    public void stopAnimation() {
        ScaleAnimation animation = this.scaleAnimation;
        if (animation != null) {

            animation.cancel();
        }
        this.scaleAnimation = null;
    }

    public void releaseListener() {
        this.listener = null;
    }

    /**
     * Shrinks the view from full size to 90% around its own centre, because pivot type 1 with 0.5
     * means half of its own width and height. Each 600 ms pass reverses, so one shrink-and-grow
     * cycle takes 1200 ms, and it repeats until cancelled.
     */
    public void startPulse(View textView) {
        if (textView == null) {
            return;
        }
        this.scaleAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, 1, 0.5f, 1, 0.5f);
        ScaleAnimation animation = this.scaleAnimation;
        if (animation != null) {
            animation.setDuration(600L);
        }
        ScaleAnimation animation2 = this.scaleAnimation;
        if (animation2 != null) {
            animation2.setRepeatMode(Animation.REVERSE);
        }
        ScaleAnimation animation3 = this.scaleAnimation;
        if (animation3 != null) {
            animation3.setRepeatCount(Animation.INFINITE);
        }
        textView.startAnimation(this.scaleAnimation);
    }

    /**
     * Empty hook; subclasses override it to show text.
     */
    public void setDescription(String text) {
    }

    public void setData(List<TricksItem> list) {
    }

}
