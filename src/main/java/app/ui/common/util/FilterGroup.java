/*
 * Reads the full display width in pixels from the system resources, with no context needed.
 */
package app.ui.common.util;

import android.content.res.Resources;

/** The device's screen size. */
public final class FilterGroup {

    private FilterGroup() {
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
