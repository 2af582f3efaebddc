/*
 * Draws a row of evenly spaced dots plus one selected dot that follows a ViewPager's scroll
 * position. Callers configure count, colors, radii, gap and edge padding through chainable setters
 * that take resource ids. Colors are copied into the paints only in onAttachedToWindow, so the
 * color setters must run before the view is attached. onMeasure derives spacing, sizes the width
 * under AT_MOST, and updatePositions centers the row. The page callbacks move selectedX and
 * invalidate, and onDraw paints the plain dots first and then the selected dot over them.
 */
package app.ui.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.viewpager.widget.ViewPager;

@SuppressWarnings("unused")
public class PageIndicatorView extends View implements ViewPager.OnPageChangeListener {
    public Paint dotPaint;
    public Paint selectedPaint;

    /**
     * Number of dots; setCount hides the view when it is below 2.
     */
    public int count;
    public int measuredHeight;
    public int measuredWidth;

    public float dotRadius;
    public @ColorInt
    int dotColor;

    public float selectedRadius;
    public @ColorInt
    int selectedColor;

    public float gap; // dots edge to edge.
    public float spacing; // dot center to dot center.

    public float edgePadding;

    /**
     * Center of the first dot, recomputed by updatePositions from the cached measured size.
     */
    public float startX;
    public float centerY;

    /**
     * Center of the selected dot; zero means not yet placed, and onDraw substitutes the first
     * dot's center.
     */
    public float selectedX;
    public float selectedY;

    public PageIndicatorView(Context context) {
        super(context);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        initPaints();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + spacing * i, centerY, dotRadius, dotPaint);
        }
        // A real position of exactly 0 is also treated as unset and snapped to startX.
        if (selectedX == 0f) {
            selectedX = startX;
        }
        if (selectedY == 0f) {
            selectedY = centerY;
        }
        canvas.drawCircle(selectedX, selectedY, selectedRadius, selectedPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: dotRadius 4 and gap 6 give a spacing of 14.
        spacing = 2 * dotRadius + gap;
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            if (count > 1) {
                // Example: with count 3, radius 4, spacing 14 and edgePadding 10, the width is 8 +
                // 28 + 20 = 56. With fewer than two dots, the width measured by super stays.
                setMeasuredDimension((int) (2 * dotRadius + spacing * (count - 1) + 2 * edgePadding), MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        // Cached so updatePositions and setCount can use the size outside a layout pass.
        measuredHeight = getMeasuredHeight();
        measuredWidth = getMeasuredWidth();
        updatePositions();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updatePositions();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The selected dot slides toward the next dot in proportion to the scroll; an offset of
        // 0.5 with spacing 14 moves it 7px past the current dot.
        float offsetX = positionOffset * spacing;
        // The last page has no next dot, so the offset is dropped and the dot stays on the last
        // position.
        if (position == count - 1) {
            offsetX = 0f;
        }
        selectedX = startX + position * spacing + offsetX;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        selectedX = startX + position * spacing;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public final void initPaints() {
        dotPaint = new Paint();
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(dotColor);

        selectedPaint = new Paint();
        selectedPaint.setAntiAlias(true);
        selectedPaint.setColor(selectedColor);
    }

    public final void updatePositions() {
        // Centers the span between the first and last dot centers; width 56, count 3 and spacing
        // 14 give a startX of (56 - 28) / 2 = 14.
        startX = (measuredWidth - (count - 1) * spacing) / 2f;
        centerY = measuredHeight / 2f;
    }

    /*============
    public apis
    ===============*/
    public PageIndicatorView setParams(ViewGroup.LayoutParams params) {
        if (params == null) return this;
        setLayoutParams(params);
        return this;
    }

    public PageIndicatorView setCount(int dotCount) {
        // Skips an unchanged count only while it is above 1; counts of 0 or 1 are always
        // reapplied, which keeps the view hidden.
        if (dotCount == count && count > 1) return this;
        count = dotCount;
        if (count < 2) {
            setVisibility(GONE);
        } else {
            // A new count changes the width and startX, so a relayout is requested once the view
            // has been measured.
            if (measuredHeight > 0) {
                requestLayout();
            }
            setVisibility(VISIBLE);
        }
        return this;
    }

    public PageIndicatorView setDotColor(@ColorRes int colorId) {
        // A resource id of 0 leaves the previous value unchanged, here and in every other resource
        // setter.
        if (colorId == 0) return this;
        // Only the stored color changes; dotPaint is built from dotColor only in initPaints.
        dotColor = getResources().getColor(colorId);
        return this;
    }

    public PageIndicatorView setSelectedColor(@ColorRes int colorId) {
        if (colorId == 0) return this;
        selectedColor = getResources().getColor(colorId);
        return this;
    }

    public PageIndicatorView setGap(@DimenRes int dimenId) {
        if (dimenId == 0) return this;
        gap = getResources().getDimension(dimenId);
        return this;
    }

    public PageIndicatorView setDotRadius(@DimenRes int dimenId) {
        if (dimenId == 0) return this;
        dotRadius = getResources().getDimension(dimenId);
        return this;
    }

    public PageIndicatorView setSelectedRadius(@DimenRes int dimenId) {
        if (dimenId == 0) return this;
        selectedRadius = getResources().getDimension(dimenId);
        return this;
    }

    public PageIndicatorView setEdgePadding(@DimenRes int dimenId) {
        if (dimenId == 0) return this;
        edgePadding = getResources().getDimension(dimenId);
        return this;
    }

}
