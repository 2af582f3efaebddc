/*
 * Measures and draws page dots from one IndicatorOptions object. onPageSelected moves the checked
 * dot and redraws, while notifyDataChanged also re-measures for a changed page count.
 */
package app.share;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.photo.core.ui.widget.indicator.options.IndicatorOptions;

/**
 * A row of page dots under a pager: one dot per page, the current page drawn wider in the checked
 * colour.
 */
public class IndicatorView extends View {
    public IndicatorOptions mIndicatorOptions = new IndicatorOptions();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public IndicatorView(Context context) {
        super(context);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only swaps the options; nothing is measured or drawn again until notifyDataChanged or
     * another layout pass.
     */
    public void setIndicatorOptions(IndicatorOptions options) {
        this.mIndicatorOptions = options;
    }

    public IndicatorOptions getMIndicatorOptions() {
        return mIndicatorOptions;
    }

    public void onPageSelected(int position) {
        mIndicatorOptions.setCurrentIndex(position);
        invalidate();
    }

    public void notifyDataChanged() {
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IndicatorOptions o = mIndicatorOptions;
        int dot = o.radius * 2;
        int count = Math.max(o.pageCount, 0);
        // Room for every dot and gap plus the extra length of the checked one; e.g. radius 4 (dot
        // 8), gap 6, checkedWidth 20 and 3 pages give 2*14+20 = 48 pixels before padding.
        int width = count == 0 ? 0 : (count - 1) * (dot + o.normalGap) + Math.max(o.checkedWidth, dot);
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(dot + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        IndicatorOptions o = mIndicatorOptions;
        int dot = o.radius * 2;
        float x = getPaddingLeft();
        float top = getPaddingTop();
        for (int i = 0; i < o.pageCount; i++) {
            boolean checked = i == o.currentIndex;
            // A checked width below the dot size is raised to it, so the checked dot is never
            // narrower than the others.
            float w = checked ? Math.max(o.checkedWidth, dot) : dot;
            paint.setColor(checked ? o.checkedColor : o.normalColor);
            rect.set(x, top, x + w, top + dot);
            // A corner radius equal to the dot radius makes a plain dot a circle and the wider
            // checked one a pill.
            canvas.drawRoundRect(rect, o.radius, o.radius, paint);
            x += w + o.normalGap;
        }
    }
}
