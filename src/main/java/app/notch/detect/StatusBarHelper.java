package app.notch.detect;

import android.app.Activity;
import android.view.View;

/**
 * Status bar look of a page: its colour, and dark mode (light icons) or not (dark icons).
 */
public final class StatusBarHelper {
    private StatusBarHelper() {
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    public static void setDarkMode(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
