package app.common.shared.util.screen;

import android.content.Context;

/**
 * Screen measures of the wallpaper preview's sliding layer.
 */
public final class MaskOffsetUtils {

    /** How far the layer moves up to leave the screen: the screen's height in pixels. */
    public static float getMaskOffset(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
