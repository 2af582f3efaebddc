/*
 * Draws a pulsing ripple: two RippleView children centred in this layout, each repeatedly scaling
 * from 1x to 10x while fading from opaque to transparent over 2000 ms. The second ripple starts
 * 1000 ms after the first, half a cycle, so the two pulses alternate. init reads colour, fill or
 * stroke style, ripple size and stroke width from XML into the public paint and size fields, and
 * each RippleView is built with a reference to this layout. start and stop run the single
 * AnimatorSet that holds all six animators, guarded by the running flag so repeated calls do
 * nothing.
 */
package app.share;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.camera.core.ui.ripple.view.DpConverter;
import app.camera.core.ui.ripple.view.RippleView;

public class RippleAnimationView extends RelativeLayout
{
    public int rippleColor;
    public int rippleSize;
    public int strokeWidth;

    public int style;
    public Paint paint;
    public AnimatorSet animatorSet;
    public List<RippleView> ripples;

    public boolean running = false;

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
    }

    public RippleAnimationView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs);
    }

    public boolean isRunning()
    {
        return running;
    }

    public void start()
    {
        // Ripples are made visible on each start because stop does not change their visibility.
        if (!running)
        {
            for (RippleView ripple : ripples)
            {
                ripple.setVisibility(VISIBLE);
            }
            animatorSet.start();
            running = true;
        }
    }

    public void stop()
    {
        if (running)
        {
            Collections.reverse(ripples);
            animatorSet.end();
            running = false;
        }
    }

    public final void init(Context context, AttributeSet attrs)
    {
        // DpConverter must be initialised before the getInstance() calls below that convert sizes.
        DpConverter.init(context);
        ripples = new ArrayList<>();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.filter.camera.lite.R.styleable.RippleAnimationView);
        rippleColor = typedArray.getColor(0,
                ContextCompat.getColor(context, R.color.c1));
        style = typedArray.getInt(1,
                0);
        // A style other than 0 or 1 leaves the Paint at its default FILL style.
        if (style == 0)
            paint.setStyle(Paint.Style.FILL);
        else if (style == 1)
            paint.setStyle(Paint.Style.STROKE);
        // Size and stroke width are read as plain ints in dp units, defaulting to 54 and 2.
        rippleSize = typedArray.getInt(2,
                54);
        strokeWidth = typedArray.getInt(3,
                2);
        typedArray.recycle();
        paint.setStrokeWidth(DpConverter.getInstance().dp(strokeWidth));
        paint.setColor(rippleColor);
        // The ripple box is size plus stroke width, e.g. 54 + 2 = 56 dp square, so a stroked
        // outline is not clipped; both ripples share this one LayoutParams object.
        LayoutParams layoutParams =
                new LayoutParams(DpConverter.getInstance().dp(rippleSize + strokeWidth),
                        DpConverter.getInstance().dp(rippleSize + strokeWidth));
        layoutParams.addRule(CENTER_IN_PARENT, TRUE);
        List<Animator> animatorList = new ArrayList<>();
        for (int i = 0; i < 2; i++)
        {
            final RippleView ripple = new RippleView(this);
            addView(ripple, layoutParams);
            ripples.add(ripple);
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(ripple, View.SCALE_X, 1.0f, 10.0f);
            scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleXAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleXAnimator.setDuration(2000);
            // The start delay is i * 1000 ms, so ripple 0 starts at once and ripple 1 starts 1000
            // ms later, keeping the X scale, Y scale and alpha of each ripple in step.
            scaleXAnimator.setStartDelay(i * 1000);
            animatorList.add(scaleXAnimator);

            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(ripple, View.SCALE_Y, 1.0f, 10.0f);
            scaleYAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleYAnimator.setStartDelay(i * 1000);
            scaleYAnimator.setDuration(2000);
            animatorList.add(scaleYAnimator);

            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(ripple, View.ALPHA, 1.0f, 0f);
            alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
            alphaAnimator.setStartDelay(i * 1000);
            alphaAnimator.setDuration(2000);
            animatorList.add(alphaAnimator);
        }

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorList);
        // An interpolator set on the AnimatorSet is applied to every child animator, so all scale
        // and fade curves ease in and out alike.
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
    }
}
