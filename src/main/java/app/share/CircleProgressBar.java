/*
 * Draws a 270-degree arc whose start angle is driven by a looping linear animator from 0 to 360
 * over 1000 ms, so the arc makes one full turn per second. show() and hide() both set visibility
 * and control the animator. Every other start/stop alias routes to one of them. isShowing and
 * canClick read visibility, while isRunning reads the animator.
 */
package app.share;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/** A round loading indicator: a turning arc, shown while work runs and hidden when it ends. */
public class CircleProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 360f);
    private float angle;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.WHITE);
        // Converts 4dp into pixels. At density 2.75 the stroke is 11px.
        paint.setStrokeWidth(4f * getResources().getDisplayMetrics().density);
        animator.setDuration(1000L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        // Each animation frame stores the new start angle and invalidates the view, so onDraw
        // redraws the arc at that angle.
        animator.addUpdateListener(a -> {
            angle = (float) a.getAnimatedValue();
            invalidate();
        });
    }

    /** Shows the bar and starts turning. */
    public void show() {
        setVisibility(VISIBLE);
        // The guard stops a repeated show() from restarting the animator at 0, which would make
        // the arc jump back.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    /** Stops turning and hides the bar. */
    public void hide() {
        // After cancel, isStarted is false, so the next show() restarts the turn from angle 0.
        animator.cancel();
        setVisibility(GONE);
    }

    public void start() {
        show();
    }

    public void startLoading() {
        show();
    }

    public void stop() {
        hide();
    }

    public void stopLoading() {
        hide();
    }

    public void stopProgress() {
        hide();
    }

    /** Shows the bar; answers whether it is turning. */
    public boolean getKey() {
        // Unlike the other getters, this call changes state: it makes the bar visible and starts
        // it.
        show();
        return isRunning();
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public boolean isRunning() {
        return animator.isRunning();
    }

    public boolean isLoading() {
        return isShowing();
    }

    /** A tap may go through only while nothing is loading. */
    public boolean canClick() {
        // Depends on visibility alone. A bar that is shown but not yet animating still blocks
        // taps.
        return !isShowing();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops frame updates for a view that is off screen. If the view is attached again it
        // stays still until show() runs again.
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets the oval by half the stroke so the stroke stays inside the view. For a 100px view
        // and a 10px stroke, the oval runs from 5 to 95.
        float half = paint.getStrokeWidth() / 2f;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(oval, angle, 270f, false, paint);
    }
}
