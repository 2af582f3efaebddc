package app.feature.common.ui.config;

import android.app.Activity;

/** Window settings of a page. */
public final class WindowUtils {
    private WindowUtils() {
    }

    /** Sets how the window answers the soft keyboard (a WindowManager.LayoutParams SOFT_INPUT_ value). */
    public static void applyFlags(Activity activity, int softInputMode) {
        activity.getWindow().setSoftInputMode(softInputMode);
    }
}
