/*
 * Draws a ring split into ringCount equal arcs with fixed gaps between them. The first
 * ringSelectedCount arcs use one paint and the rest use another, and a ringCount of 1 draws one
 * full selected circle instead. Colors and stroke width come from XML attributes, onMeasure fits
 * the ring to the view's width, and the setters store new counts and request a redraw.
 */
package app.share;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.camera.core.R;

public final class CircularRingView extends FrameLayout {
    /**
     * Gap in degrees between neighbouring arcs; half of it is placed before the first arc so the
     * gaps stay symmetric around the circle.
     */
    public final int ringGap;
    public final Paint normalPaint;
    public final Paint selectedPaint;
    public final RectF arcBounds;

    public int normalColor;

    public int selectedColor;
    public int ringSelectedCount;
    public int ringCount;
    public float centerX;
    public float centerY;
    public float radius;
    public float ringWidth;

    /**
     * Canvas angles run clockwise from the 3 o'clock position, so -90 starts the first arc at the
     * top.
     */
    public final int startAngle;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.ringCount == 1) {
            canvas.drawCircle(this.centerX, this.centerY, this.radius, this.selectedPaint);
        } else {
            int ringCount = this.ringCount;
            // Each arc gets an equal share of what the gaps leave: with 4 rings and a gap of 6,
            // (360 - 24) / 4 = 84 degrees, and arc k starts at -90 + 3 + 90k.
            float ringSweep = (float) (360 - ringCount * this.ringGap) * 1.0F / (float) ringCount;

            for (int i2 = 0; i2 < this.ringSelectedCount; ++i2) {
                canvas.drawArc(this.arcBounds, (float) this.startAngle + (float) this.ringGap / 2.0F + ((float) this.ringGap + ringSweep) * (float) i2, ringSweep, false, this.selectedPaint);
            }

            // Unselected arcs continue from index ringSelectedCount, so they follow the selected
            // ones around the circle.
            for (int i = 0; i < this.ringCount - this.ringSelectedCount; ++i) {
                canvas.drawArc(this.arcBounds, (float) this.startAngle + (float) this.ringGap / 2.0F + ((float) this.ringGap + ringSweep) * (float) (i + this.ringSelectedCount), ringSweep, false, this.normalPaint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Insets by half the stroke so the stroke, centred on the path, stays inside the view;
        // width 100 and ringWidth 4 give radius 48 and bounds 2..98. Only the width is used for
        // both axes, so the ring is sized as if the view were square.
        float padding = this.ringWidth / (float) 2;
        this.radius = (float) (this.getMeasuredWidth() / 2) - padding;
        this.centerX = (float) this.getMeasuredWidth() / 2.0F;
        this.centerY = (float) this.getMeasuredWidth() / 2.0F;
        this.arcBounds.setEmpty();
        this.arcBounds.set(padding, padding, (float) this.getMeasuredWidth() - padding, (float) this.getMeasuredWidth() - padding);
    }

    public final void setRingCount(int count) {
        // A single ring is drawn as a full selected circle, so any selected count is reset.
        if (count <= 1) {
            this.ringSelectedCount = 0;
        }

        this.ringCount = count;
        this.postInvalidate();
    }

    public final void setRingSelectedCount(int count) {
        // Clamps only from above, to the current ringCount.
        this.ringSelectedCount = count > this.ringCount ? this.ringCount : count;
        this.postInvalidate();
    }

    public final void updatePaints() {
        Paint normalPaint = this.normalPaint;
        normalPaint.setAntiAlias(true);
        normalPaint.setColor(this.normalColor);
        normalPaint.setStyle(Paint.Style.STROKE);
        normalPaint.setStrokeWidth(this.ringWidth);
        Paint selectedPaint = this.selectedPaint;
        selectedPaint.setAntiAlias(true);
        selectedPaint.setColor(this.selectedColor);
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setStrokeWidth(this.ringWidth);
    }

    public final void readAttributes(AttributeSet attrs, int defStyle) {
        // With null attrs nothing is read and updatePaints is not called, so the paints keep their
        // default settings.
        if (attrs != null) {
            TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs, R.styleable.CircularRingFrameLayout, defStyle, 0);
            this.normalColor = typedArray.getColor(R.styleable.CircularRingFrameLayout_normal_color, 1308622847);
            this.selectedColor = typedArray.getColor(R.styleable.CircularRingFrameLayout_selected_color, -1);
            this.ringWidth = typedArray.getDimension(R.styleable.CircularRingFrameLayout_ring_width, (float) 4);
            typedArray.recycle();
            this.updatePaints();
        }

    }

    public CircularRingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.normalPaint = new Paint();
        this.selectedPaint = new Paint();
        this.arcBounds = new RectF();
        this.ringGap = 6;
        this.startAngle = -90;
        this.ringCount = 1;
        this.readAttributes(attrs, 0);
        // ViewGroups skip onDraw by default; this turns drawing back on so the ring appears.
        this.setWillNotDraw(false);
    }
}
