package lib.image.widget.zoom.touch;

import android.content.Context;
import android.util.AttributeSet;

/** The display-type image view whose picture can be put back where its display type places it. */
public class ResettableImageView extends ImageViewTouchBase {
    public ResettableImageView(Context context) {
        super(context);
    }

    public ResettableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Drops any move or fade and places the picture by its display type again. */
    public void resetImage() {
        setTranslationX(0f);
        setTranslationY(0f);
        setScaleX(1f);
        setScaleY(1f);
        setAlpha(1f);
        setDisplayType(getDisplayType());
    }
}
