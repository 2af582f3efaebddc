package app.share;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A row of page dots; the dot of the page shown is the selected one. */
public class PointIndicator extends LinearLayout {

    public PointIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectPoint(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }
}
