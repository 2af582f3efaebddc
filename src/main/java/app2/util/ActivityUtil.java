package app2.util;

import android.app.Activity;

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

    public void commit() {
        bar.init();
    }
}
