/*
 * A ViewPager that shrinks its height to fit the tallest child. After the normal measure, each
 * child is measured again and the largest measured height becomes the pager's height. For example,
 * children of 200px and 350px give 350px; with no children, the height is 0.
 */
package app.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

public class WrapHeightViewPager extends ViewPager {

    public WrapHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child is given the pager's width spec and a height spec built from its own
            // layout height, so wrap_content children report their natural height.
            child.measure(widthMeasureSpec, ViewGroup.getChildMeasureSpec(heightMeasureSpec, 0,
                    child.getLayoutParams().height));
            int h = child.getMeasuredHeight();
            if (h > height) height = h;
        }
        setMeasuredDimension(getMeasuredWidth(), height);
    }

}
