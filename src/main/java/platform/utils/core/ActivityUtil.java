package platform.utils.core;

import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;

/** The bar settings of a page in a fragment, applied together by apply. */
public final class ActivityUtil {
    private final ImmersionBar bar;

    private ActivityUtil(Fragment fragment) {
        bar = ImmersionBar.with(fragment);
    }

    public static ActivityUtil from(Fragment fragment) {
        return new ActivityUtil(fragment);
    }

    /** Dark status bar icons, for a light page. */
    public void configure(boolean darkIcons) {
        bar.statusBarDarkFont(darkIcons);
    }

    /** Dark navigation bar icons, for a light page. */
    public void setFlag(boolean darkIcons) {
        bar.navigationBarDarkIcon(darkIcons);
    }

    public void setBarColor(int colorRes) {
        bar.navigationBarColor(colorRes);
    }

    public void apply() {
        bar.init();
    }
}
