/*
 * Round color swatch that fills a circle with one configurable color; when selected and given
 * valid ring radii, it draws an inner disk plus a ring of that same color. The color and both ring
 * radii come from styled XML attributes at construction, and onDraw sizes everything from the
 * smaller view dimension.
 */
package com.abc.camera.text.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

import app.font.page.app.R;

public final class TextColorView extends View {

    public int contentBackgroundColor;
    public int innerRadius;
    public int outerRadius;

    public Paint fillPaint;
    public Paint ringPaint;

    public TextColorView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TextColorView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        TypedArray attributes =
                context.obtainStyledAttributes(attributeSet, R.styleable.TextColorView, defStyleAttr, 0);
        contentBackgroundColor = attributes.getColor(R.styleable.TextColorView_content_background, 0);
        innerRadius =
                attributes.getDimensionPixelSize(R.styleable.TextColorView_circular_ring_inner_radius, 0);
        outerRadius =
                attributes.getDimensionPixelSize(R.styleable.TextColorView_circular_ring_outer_radius, 0);
        attributes.recycle();

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(contentBackgroundColor);

        ringPaint = new Paint();
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(contentBackgroundColor);
        // The stroke width equals the ring thickness; because onDraw centers the stroke on the
        // mean radius, the ring spans innerRadius to outerRadius.
        ringPaint.setStrokeWidth(outerRadius - innerRadius);
    }

    /**
     * Both paints are updated but the view is not invalidated, so the new color appears only on
     * the next redraw.
     */
    public final void setContentBackgroundColor(@ColorInt int color) {
        contentBackgroundColor = color;
        fillPaint.setColor(color);
        ringPaint.setColor(contentBackgroundColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Both center coordinates use size / 2, so on a non-square view the circle sits in the
        // top-left square; 100x80 with 10 px padding gives size 80, center (40, 40), radiusMax 60
        // and a plain circle of radius 30.
        int size = Math.min(getHeight(), getWidth());
        float fullRadius = size / 2f;
        int radiusMax = size - Math.max(getPaddingStart(), getPaddingEnd()) * 2;
        // The clamp is written back to the field, so a smaller view permanently lowers outerRadius
        // for later draws.
        if (outerRadius > radiusMax) {
            outerRadius = radiusMax;
        }

        // A missing or inverted ring setting falls back to the plain filled circle, as does the
        // unselected state.
        if (innerRadius >= outerRadius || outerRadius == 0) {
            if (canvas != null) {
                canvas.drawCircle(
                        fullRadius,
                        fullRadius,
                        radiusMax / 2f,
                        fillPaint
                );
            }
        } else {
            if (isSelected()) {
                if (canvas != null) {
                    canvas.drawCircle(
                            fullRadius,
                            fullRadius,
                            innerRadius,
                            fillPaint
                    );
                }
                if (canvas != null) {
                    canvas.drawCircle(
                            fullRadius,
                            fullRadius,
                            (outerRadius + innerRadius) / 2f,
                            ringPaint
                    );
                }
            } else if (canvas != null) {
                canvas.drawCircle(
                        fullRadius,
                        fullRadius,
                        radiusMax / 2f,
                        fillPaint
                );
            }
        }
        super.onDraw(canvas);
    }
}
