package app.ui.common.util;

import android.content.res.Resources;

/** The device's screen size. */
public final class ScreenSize {

    private ScreenSize() {
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
