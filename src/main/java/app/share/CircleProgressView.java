/*
 * Draws a circular progress indicator as a filled pie wedge, centered in the view, that covers the
 * part not yet completed: it is the full circle at 0 and shrinks clockwise from the top until
 * nothing is left at 100. onMeasure sizes the shared arcBounds from the view size and mode. The
 * setters change progress, target and color and request a redraw. onDraw paints the wedge and,
 * while steps remain, advances progress by 5 and schedules itself again, which animates toward the
 * target.
 */
package app.share;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lanvorio.mmcameracts.R;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CircleProgressView extends View {
    public int mode = 1000;
    public int pendingSteps;
    public int progress;
    public int radius;
    public int targetProgress;

    public final Paint paint;
    public final RectF arcBounds;

    /**
     * Inflation constructor; mask 4 makes the delegate replace defStyleAttr with 0.
     */
    public CircleProgressView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public CircleProgressView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        Unit unit = Unit.INSTANCE;
        this.paint = paint;
        this.arcBounds = new RectF();
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, com.filter.camera.lite.R.styleable.FilterDownloadProgress);
        // Attribute index 0 of the styleable picks the fill color, defaulting to 1: 0 selects
        // R.color.c0, 1 selects R.color.dh, and any other value leaves the paint color as it is.
        int colorType = obtainStyledAttributes.getInt(0, 1);
        obtainStyledAttributes.recycle();
        if (colorType == 0) {
            this.paint.setColor(ContextCompat.getColor(context, R.color.c0));
        } else if (colorType == 1) {
            this.paint.setColor(ContextCompat.getColor(context, R.color.dh));
        }
    }

    public CircleProgressView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of mask replaces attributeSet with null and bit 4 replaces defStyleAttr with 0
        // before delegating.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Zeroes progress and switches to color dh but, unlike reset, keeps targetProgress and
     * pendingSteps, so the stepping in onDraw can run again from 0 if they still allow it.
     */
    public final void clearProgress() {
        this.progress = 0;
        this.paint.setColor(ContextCompat.getColor(getContext(), R.color.dh));
        invalidate();
    }

    /**
     * Read only in onMeasure, so a new mode changes the radius at the next measure pass.
     */
    public final void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Takes one 5-point step at once and arms the animation, since targetProgress and pendingSteps
     * both become value. Example from 0 with value 60: progress is 5 here, then onDraw steps it to
     * 10, 15 and on up to 60, one step every 5 ms. Values of 20 or less get only this single step.
     */
    public final void setProgress(int value) {
        this.paint.setColor(ContextCompat.getColor(getContext(), R.color.c0));
        pendingSteps = value;
        this.targetProgress = value;
        this.progress += 5;
        invalidate();
    }

    public final void setRealProgress(int value) {
        this.paint.setColor(ContextCompat.getColor(getContext(), R.color.c0));
        this.progress = value;
        invalidate();
    }

    /**
     * Clearing targetProgress and pendingSteps stops any stepping that is under way.
     */
    public final void reset() {
        this.paint.setColor(ContextCompat.getColor(getContext(), R.color.c0));
        this.progress = 0;
        this.targetProgress = 0;
        this.pendingSteps = 0;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Above 100 nothing is drawn and the stepping below is skipped as well.
        if (this.progress > 100) {
            return;
        }
        if (canvas != null) {
            canvas.translate(canvas.getWidth() / 2, canvas.getHeight() / 2);
            RectF rectF = this.arcBounds;
            int current = this.progress;
            // Example at progress 25: the start angle is 0 (3 o'clock) and the sweep is 270, so
            // the wedge runs back round to the top. At 100 the sweep is 0.
            canvas.drawArc(rectF, -90.0f + ((current / 100.0f) * 360.0f), (1.0f - (current / 100.0f)) * 360.0f, true, this.paint);
        }
        // Step towards the target in increments of 5 until it is reached
        int steps = this.pendingSteps;
        if (steps > 0) {
            int target = this.targetProgress;
            if (target <= 20 || this.progress >= target) {
                return;
            }
            this.pendingSteps = steps - 1;
            this.progress += 5;
            // The redraw is posted rather than made at once, giving one 5-point step per frame.
            postInvalidateDelayed(5L);
            return;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example for a 200x120 view: the radius is 100, and in mode 1001 sqrt(20000) truncates to
        // 141.
        int max = Math.max(getMeasuredWidth(), getMeasuredHeight()) / 2;
        this.radius = max;
        // Mode 1001 uses the half diagonal so the arc also covers the corners
        if (this.mode == 1001) {
            this.radius = (int) Math.sqrt((max * max) + (max * max));
        }
        RectF rectF = this.arcBounds;
        int r = this.radius;
        // The bounds are centered on the origin because onDraw first translates the canvas to the
        // view center.
        rectF.set(-r, -r, r, r);
    }
}
