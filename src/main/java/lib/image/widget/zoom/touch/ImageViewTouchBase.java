package lib.image.widget.zoom.touch;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that places its picture by a display type: the whole picture fitted to the view,
 * shrunk only when bigger than the view, or left at its own size.
 */
public class ImageViewTouchBase extends AppCompatImageView {
    /** How the picture is placed in the view. */
    public enum ToastUtil {
        NONE, FIT_TO_SCREEN, FIT_IF_BIGGER
    }

    public ToastUtil displayType = ToastUtil.FIT_IF_BIGGER;

    public ImageViewTouchBase(Context context) {
        this(context, null);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDisplayType(displayType);
    }

    public void setDisplayType(ToastUtil type) {
        displayType = type;
        switch (type) {
            case FIT_TO_SCREEN:
                setScaleType(ScaleType.FIT_CENTER);
                break;
            case FIT_IF_BIGGER:
                setScaleType(ScaleType.CENTER_INSIDE);
                break;
            default:
                setScaleType(ScaleType.CENTER);
                break;
        }
    }

    public ToastUtil getDisplayType() {
        return displayType;
    }
}
