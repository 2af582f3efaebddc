package common.widget.frame;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame around a style entry; its background shows the selection.
 */
public class SelectionFrame extends FrameLayout {
    public SelectionFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
