/*
 * Draws a horizontal ruler of 51 tick marks that the user drags sideways under a fixed center
 * line, and maps how far the ruler has moved to a progress value between minProgress and
 * maxProgress. scrollOffset holds the live shift, from 0 (first tick at the center, minimum value)
 * to -viewWidth (last tick at the center, maximum value), and baseOffset holds the shift from the
 * last release or setProgress. onMeasure derives the tick spacing from the width, and
 * offsetToValue and valueToOffset use that spacing to convert between shift and value. Drags
 * update scrollOffset and notify the listener, and lifting the finger clamps or snaps the ruler
 * before reporting the end of tracking.
 */
package app.share;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.ad.util.DisplayUtils;
import com.lanvorio.mmcameracts.R;

import kotlin.jvm.internal.Intrinsics;

public final class HorizontalSeekBarView extends View {
    public int lowLineHeight;
    public OnSeekBarListener seekBarListener;
    public int middleLineHeight;
    public int highLineHeight;
    public int highLineColor;
    public int normalLineColor;
    public int centerPointRadius;
    public Paint linePaint;
    public Paint highLinePaint;
    public Paint pointPaint;
    /**
     * Last value sent to onProgressChanged; it starts at 0, so a first move whose value is exactly
     * 0 is not reported.
     */
    public float lastValue;
    /**
     * Value covered by one tick spacing, (maxProgress - minProgress) / tickCount; with the
     * defaults 0 and 100 it is 2.
     */
    public float stepValue;
    /**
     * Empty space between neighbouring ticks, chosen in onMeasure so that tickCount spacings of
     * lineWidth + tickGap add up to exactly viewWidth.
     */
    public float tickGap;
    public int pointMarginTop;
    public int lineWidth;
    public float minProgress;
    public float maxProgress = 100.0f;
    public float touchDownX;
    /**
     * Shift at the start of the current drag; getProgress reads this rather than scrollOffset, so
     * during a drag it returns the value from before the drag.
     */
    public float baseOffset;
    /**
     * Live shift of the ruler in pixels; values outside 0 to -viewWidth occur only during a drag.
     */
    public float scrollOffset;
    /**
     * Width from the last measure; it stays 0 until then, which is how setProgress knows the
     * spacing is not ready.
     */
    public int viewWidth;
    /**
     * The float value of Integer.MAX_VALUE marks that no progress is waiting for the first
     * measure.
     */
    public float pendingProgress = 2147483647.0f;
    /**
     * When true, a fixed dot is drawn under the center line; otherwise the dot rides under the
     * middle tick.
     */
    public boolean centerPointSelect;
    public final int tickCount = 50;

    public interface OnSeekBarListener {

        void onProgressChanged(float progress);

        void onStopTrackingTouch();

    }

    /**
     * Reads the selected line color, point radius and dot mode from the XML attributes, using
     * resource defaults for any that are not set, then builds the three paints: the tick and dot
     * paints in the normal color and the center line paint in the selected color.
     */
    public HorizontalSeekBarView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray obtainStyledAttributes = context == null ? null : context.obtainStyledAttributes(attributeSet, R.styleable.HorizontalSeekBarView);
        this.highLineColor = (obtainStyledAttributes == null ? null : Integer.valueOf(obtainStyledAttributes.getColor(R.styleable.HorizontalSeekBarView_selectedLineColor, ContextCompat.getColor(getContext(), R.color.horizontal_progress_high_line_color)))) == null ? ContextCompat.getColor(getContext(), R.color.horizontal_progress_high_line_color) : (obtainStyledAttributes != null ? Integer.valueOf(obtainStyledAttributes.getColor(R.styleable.HorizontalSeekBarView_selectedLineColor, ContextCompat.getColor(getContext(), R.color.horizontal_progress_high_line_color))) : null).intValue();
        this.centerPointRadius = (obtainStyledAttributes == null ? null : Integer.valueOf((int) obtainStyledAttributes.getDimension(R.styleable.HorizontalSeekBarView_centerPointRadius, getContext().getResources().getDimensionPixelSize(R.dimen.horizontal_progress_point_radius)))) == null ? getContext().getResources().getDimensionPixelSize(R.dimen.horizontal_progress_point_radius) : (obtainStyledAttributes != null ? Integer.valueOf((int) obtainStyledAttributes.getDimension(R.styleable.HorizontalSeekBarView_centerPointRadius, getContext().getResources().getDimensionPixelSize(R.dimen.horizontal_progress_point_radius))) : null).intValue();
        this.centerPointSelect = obtainStyledAttributes == null ? false : obtainStyledAttributes.getBoolean(R.styleable.HorizontalSeekBarView_centerPointSelect, false);
        if (obtainStyledAttributes != null) {
            obtainStyledAttributes.recycle();
        }
        this.normalLineColor = ContextCompat.getColor(getContext(), R.color.horizontal_progress_color);
        DisplayUtils.dp2px(getContext(), 6.0f);
        this.lowLineHeight = getContext().getResources().getDimensionPixelSize(R.dimen.horizontal_progress_low_line_height);
        this.middleLineHeight = getContext().getResources().getDimensionPixelSize(R.dimen.horizontal_progress_middle_line_height);
        this.highLineHeight = getContext().getResources().getDimensionPixelSize(R.dimen.horizontal_progress_high_line_height);
        this.lineWidth = getContext().getResources().getDimensionPixelSize(R.dimen.horizontal_progress_line_width);
        this.pointMarginTop = getContext().getResources().getDimensionPixelSize(R.dimen.horizontal_progress_point_margin_top);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(this.lineWidth);
        paint.setColor(this.normalLineColor);
        this.linePaint = paint;
        Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeWidth(this.lineWidth);
        paint2.setColor(this.highLineColor);
        this.highLinePaint = paint2;
        Paint paint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint3.setStyle(Paint.Style.FILL);
        paint3.setStrokeWidth(this.centerPointRadius);
        paint3.setColor(this.normalLineColor);
        this.pointPaint = paint3;
    }

    /**
     * Clamps the distance shifted to 0..viewWidth and divides it by the tick spacing to get a tick
     * count, which is scaled by stepValue and added to minProgress. Example: width 500 and
     * lineWidth 2 give spacing 10, so offset -250 is 25 ticks, and with range 0 to 100 (step 2)
     * the value is 50; any positive offset gives minProgress.
     */
    public final float offsetToValue(float offset) {
        float abs = Math.abs(offset);
        // Clamp to the scrollable range
        float current = offset;
        if (current >= 0.0f) {
            abs = 0.0f;
        } else if (current <= -this.viewWidth) {
            abs = this.viewWidth;
        }
        return (abs / (this.lineWidth + this.tickGap)) * this.stepValue + this.minProgress;
    }

    /**
     * Snaps a released ruler by the fractional part of the spacings shifted: under 0.2 goes down
     * to that tick, over 0.8 goes up to the next, and anything between lands halfway. With spacing
     * 10, -121 becomes -120, -129 becomes -130 and -123 becomes -125. It only redraws; the caller
     * reports the value and copies it to baseOffset.
     */
    public final void snapToTick() {
        float current = this.scrollOffset;
        // Shifts past either end are clamped by onTouchEvent instead of snapped.
        if (current > 0.0f || current < -this.viewWidth) {
            return;
        }
        // When the laid-out width equals the measured width, the first term is 0 and this is
        // -scrollOffset divided by the spacing.
        double position = (((getWidth() / 2.0f) - (this.viewWidth / 2.0f)) - this.scrollOffset) / (this.lineWidth + this.tickGap);
        if (position < 0 - 0.2d && position > this.tickCount + 0.2d) {
            return;
        }
        double floor = Math.floor(position);
        double fraction = position - floor;
        if (fraction < 0.2d) {
            this.scrollOffset = -(((float) floor) * (this.lineWidth + this.tickGap));
            invalidate();
        } else if (fraction > 1 - 0.2d) {
            this.scrollOffset = -((((float) floor) + 1) * (this.lineWidth + this.tickGap));
            invalidate();
        } else {
            this.scrollOffset = -((((float) floor) + 0.5f) * (this.lineWidth + this.tickGap));
            invalidate();
        }
    }

    public final float getProgress() {
        return offsetToValue(this.baseOffset);
    }

    public final OnSeekBarListener getOnSeekBarListener() {
        return this.seekBarListener;
    }

    public final void setProgress(float progress) {
        // Before the first measure, tickGap is still 0, so the value is stored and applied in
        // onMeasure.
        if (this.viewWidth <= 0) {
            this.pendingProgress = progress;
            requestLayout();
            return;
        }
        // Sets both offsets, so the next drag starts here; the value is not clamped to the range
        // and the listener is not called.
        valueToOffset(progress);
        invalidate();
    }

    /**
     * Only stepValue changes and the offsets stay, so the shown position now maps to a different
     * value; set the range before setProgress, and keep max different from min because
     * valueToOffset divides by stepValue.
     */
    public final void setMinProgress(float minProgress) {
        this.minProgress = minProgress;
        this.stepValue = (this.maxProgress - this.minProgress) / this.tickCount;
    }

    /**
     * Same recomputation as setMinProgress, with the same need to set the range before the
     * progress.
     */
    public final void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
        this.stepValue = (this.maxProgress - this.minProgress) / this.tickCount;
    }

    public final void setOnSeekBarListener(OnSeekBarListener listener) {
        this.seekBarListener = listener;
    }

    /**
     * While dragged past an end the value stays clamped at min or max, so this reports it once
     * rather than on every move.
     */
    public final void updateOffset(float offset) {
        if (this.lastValue == offsetToValue(offset)) {
            return;
        }
        float value = offsetToValue(offset);
        this.lastValue = value;
        OnSeekBarListener listener = getOnSeekBarListener();
        if (listener == null) {
            return;
        }
        listener.onProgressChanged(value);
    }

    /**
     * Inverse of offsetToValue without its clamping: value 50 with min 0, step 2 and spacing 10
     * gives -250.
     */
    public final void valueToOffset(float value) {
        this.scrollOffset = -(((value - this.minProgress) / this.stepValue) * (this.lineWidth + this.tickGap));
        this.baseOffset = this.scrollOffset;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        if (isEnabled()) {
            this.highLinePaint.setColor(this.highLineColor);
            this.pointPaint.setColor(this.normalLineColor);
        }
        int lastTick = this.tickCount;
        if (0 <= lastTick) {
            int tick = 0;
            while (true) {
                int next = tick + 1;
                // Example: spacing 10, viewWidth 500 and scrollOffset -250 place tick 25 at x 250,
                // the center.
                float x = this.scrollOffset + (this.lineWidth * tick) + (tick * this.tickGap) + (this.viewWidth / 2.0f);
                int top = 0;
                // Every tenth tick (0, 10, ..., 50) takes the middle length and the rest the low
                // length; all share the bottom edge at highLineHeight, so ticks grow upward.
                if (tick % 10 == 0) {
                    top = this.highLineHeight - this.middleLineHeight;
                } else {
                    top = this.highLineHeight - this.lowLineHeight;
                }
                int bottom = this.highLineHeight;
                int center = getWidth() / 2;
                // Ticks fade out towards both edges
                if (!isEnabled()) {
                    // When disabled all paints are dimmed to alpha 76; the center line and point
                    // paints are raised back before the loop once enabled.
                    this.linePaint.setAlpha(76);
                    this.highLinePaint.setAlpha(76);
                    this.pointPaint.setAlpha(76);
                } else if (x <= center) {
                    this.linePaint.setAlpha((int) ((x * 255) / center));
                } else if (x >= center) {
                    this.linePaint.setAlpha((int) (255 - (((x - center) * 255) / center)));
                } else {
                    this.linePaint.setAlpha(255);
                }
                canvas.drawLine(x, top, x, bottom, this.linePaint);
                // In this mode the dot sits below tick 25 and scrolls with the ruler, its top edge
                // pointMarginTop below the ticks.
                if (tick == this.tickCount / 2 && !this.centerPointSelect) {
                    canvas.drawCircle(x, this.highLineHeight + this.pointMarginTop + this.centerPointRadius, this.centerPointRadius, this.pointPaint);
                }
                if (tick == lastTick) {
                    break;
                } else {
                    tick = next;
                }
            }
        }
        // This line marks the current value and stays at the view's center while the ticks move
        // beneath it.
        canvas.drawLine(getWidth() / 2.0f, 0.0f, getWidth() / 2.0f, this.highLineHeight, this.highLinePaint);
        if (this.centerPointSelect) {
            // The fixed dot is centered pointMarginTop below the ticks, a radius higher than the
            // moving dot.
            canvas.drawCircle(getWidth() / 2.0f, this.highLineHeight + this.pointMarginTop, this.centerPointRadius, this.pointPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Gap and step are only worked out again when the width changes; setMin and setMaxProgress
        // work out the step themselves.
        if (getMeasuredWidth() != this.viewWidth) {
            this.viewWidth = getMeasuredWidth();
            // Width 500 with lineWidth 2 gives a gap of (500 - 100) / 50 = 8, so the spacing is 10
            // and 50 spacings cover the width.
            this.tickGap = (float) (this.viewWidth - (this.lineWidth * this.tickCount)) / this.tickCount;
            this.stepValue = (this.maxProgress - this.minProgress) / this.tickCount;
            // Apply a progress that was set before the view had a width
            if (this.pendingProgress != 2147483647.0f) {
                valueToOffset(this.pendingProgress);
                // Reset to the marker so the waiting value is applied only once.
                this.pendingProgress = 2147483647.0f;
            }
        }
    }

    /**
     * Returns true for every event while enabled so the view keeps getting the moves and the up of
     * a gesture; when disabled the default handling applies.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        if (!isEnabled()) {
            return super.onTouchEvent(motionEvent);
        }
        int action = motionEvent.getAction();
        // 0, 1, 2 and 3 are the down, up, move and cancel actions.
        if (action == 0) {
            // Each later move measures from this point and adds the distance to baseOffset.
            this.touchDownX = motionEvent.getX();
        } else if (action == 1 || action == 3) {
            float current = this.scrollOffset;
            // Past the left end (positive shift) or the right end the ruler is clamped to 0 or
            // -viewWidth and the min or max is reported; within range it is snapped.
            if (current > 0.0f) {
                this.scrollOffset = 0.0f;
                updateOffset(0.0f);
                invalidate();
            } else if (current < (-this.viewWidth)) {
                this.scrollOffset = -this.viewWidth;
                updateOffset(this.scrollOffset);
                invalidate();
            } else {
                snapToTick();
                // snapToTick has already redrawn; this reports the snapped value.
                updateOffset(this.scrollOffset);
            }
            // The final position becomes the start of the next drag and the value getProgress
            // returns.
            this.baseOffset = this.scrollOffset;
            OnSeekBarListener listener = getOnSeekBarListener();
            if (listener != null) {
                listener.onStopTrackingTouch();
            }
        } else if (action == 2) {
            // Dragging right raises the shift toward 0 and lowers the value: with baseOffset -250,
            // spacing 10 and step 2, moving the finger 40 pixels left gives -290, value 58.
            this.scrollOffset = (motionEvent.getX() - this.touchDownX) + this.baseOffset;
            updateOffset(this.scrollOffset);
            invalidate();
        }
        return true;
    }
}
