package app.core.base.feature.display;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/** Status and navigation bar settings of a page. */
public final class StatusBarUtils {
    private StatusBarUtils() {
    }

    /** A light status bar has dark icons. */
    public static void setLightStatusBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setStatusBarColor(Activity activity, boolean dark) {
        activity.getWindow().setStatusBarColor(dark ? Color.BLACK : Color.WHITE);
    }

    public static void setNavBarColor(Activity activity, boolean dark) {
        activity.getWindow().setNavigationBarColor(dark ? Color.BLACK : Color.WHITE);
    }

    /** Sets the window flags; -1 sets them all. */
    public static void setWindowFlag(Activity activity, int flags) {
        Window window = activity.getWindow();
        window.addFlags(flags);
    }
}
