/*
 * Always measures itself as a square. With widthPercent at 0, both sides take the given width.
 * Otherwise both sides become that fraction of the width. The percent comes from a styled
 * attribute that defaults to 0, and setWidthPercentOfParent can change it.
 */
package app.share;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.lanvorio.mmcameracts.R;

public final class WidthPercentLayout extends RelativeLayout {

    public WidthPercentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WidthPercentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SquareRelativeLayout, defStyleAttr, 0);
        widthPercent = a.getFloat(R.styleable.SquareRelativeLayout_width_percent_of_parent, 0f);
        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is ignored in both branches.
        if (widthPercent == 0f) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY));
        } else {
            // For example, a width of 1080 with 0.8 gives 864 by 864.
            int finalWidth = (int) (width * widthPercent);
            super.onMeasure(MeasureSpec.makeMeasureSpec(finalWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(finalWidth, MeasureSpec.EXACTLY));
        }
    }

    public float widthPercent;

    public final void setWidthPercentOfParent(float percent) {
        // Zero and negative values are ignored, so this setter can never return the layout to
        // plain full-width squares.
        if (percent <= 0) {
            return;
        }
        widthPercent = percent;
        requestLayout();
    }
}
