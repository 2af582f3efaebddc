package app.ui.core;

import android.app.Activity;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;

/** Status bar placement for pages that draw beneath it. */
public final class ActivityUtil {
    private ActivityUtil() {
    }

    /** Pads the title bar down by the status bar's height. */
    public static void adjustStatusBar(Activity activity, View titleBar) {
        ImmersionBar.setTitleBar(activity, titleBar);
    }
}
