package app.ui.common.util;

import android.content.res.Resources;

/** Dp to pixels on the device's display. */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static int dp(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
