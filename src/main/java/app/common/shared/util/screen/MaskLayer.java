package app.common.shared.util.screen;

import android.content.Context;

/**
 * Screen measures of the wallpaper preview's sliding layer.
 */
public final class MaskLayer {

    /** How far the layer moves up to leave the screen: the screen's height in pixels. */
    public static float getMaskOffset(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
