package common.widget.frame;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The layer laid over a cover image. Written from its caller, CoverCardView, which only sizes it to
 * the image's height.
 */
public class OverlayView extends View {
    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
