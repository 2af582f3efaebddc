package app2.util;

import android.app.Activity;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;

/** An activity's status and navigation bar settings, applied together by commit. */
public final class ActivityUtil {
    private final ImmersionBar bar;

    private ActivityUtil(Activity activity) {
        bar = ImmersionBar.with(activity);
    }

    public static ActivityUtil statusBar(Activity activity) {
        return new ActivityUtil(activity);
    }

    /** A light status bar has dark icons. */
    public void setLightStatusBar(boolean light) {
        bar.statusBarDarkFont(light);
    }

    public void setStatusBarColor(int colorRes) {
        bar.statusBarColor(colorRes);
    }

    public void setNavigationBarColor(int colorRes) {
        bar.navigationBarColor(colorRes);
    }

    /** A translucent status bar lets the page draw beneath it. */
    public void setTranslucent(boolean translucent) {
        if (translucent) {
            bar.transparentStatusBar();
        }
    }

    /** Gives the view the status bar's height, so the content below starts under the bar. */
    public static void setStatusBarHeight(Activity activity, View view) {
        ImmersionBar.setStatusBarView(activity, view);
    }

    public void commit() {
        bar.init();
    }
}
