/*
 * Reports the navigation bar height for layout by combining a system dimension lookup with a
 * visibility check on the window's navigation bar background view. getNavigationBarHeight returns
 * the dimension only when that view exists and is visible, and 0 in every other case.
 */
package app.surface.render;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import app.camera.core.StringDecoder;

/**
 * 导航栏工具类
 */
public class NavigationBarUtil {

    /**
     * 获取导航栏的标准高度（dimension）。
     *
     * @param context 上下文
     * @return 导航栏 dimension，无则返回0
     */
    public static int getNavigationBarDimension(Context context) {
        Resources resources = context.getResources();
        // Looks up a system dimension by encoded name, type and package; getIdentifier returns 0
        // when nothing matches, which gives a height of 0.
        int resourceId = resources.getIdentifier(StringDecoder.decode("DwtPPAoAHlA6Az4IWCcyCQ9QMgUV"), StringDecoder.decode("BQNUMAM="), StringDecoder.decode("AARdJwIIDg=="));
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 判断导航栏当前是否可见。
     *
     * @param activity Activity 实例
     * @return 导航栏可见为 true，否则为 false
     */
    public static boolean isNavigationBarVisible(Activity activity) {
        View navView = activity.findViewById(android.R.id.navigationBarBackground);
        // A window without this background view counts as having no visible bar.
        if (navView == null) {
            return false;
        } else {
            int visibility = navView.getVisibility();
            // GONE and INVISIBLE are excluded, so only VISIBLE counts as shown.
            return visibility != View.GONE && visibility != View.INVISIBLE;
        }
    }

    /**
     * 获取导航栏的实际高度（如果可见，否则0）。
     *
     * @param activity Activity 实例
     * @return 导航栏高度，或0
     */
    public static int getNavigationBarHeight(Activity activity) {
        if (isNavigationBarVisible(activity)) {
            return getNavigationBarDimension(activity);
        }
        return 0;
    }
}
