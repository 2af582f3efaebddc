/*
 * Reads screen size, density and layout class from the Context's resources, and converts dp to
 * whole pixels through TypedValue. dp2px, dip2px and dp all forward to dpToPx, and screenWidth to
 * getScreenWidth, so changing dpToPx changes all four. The metrics are read again on each call, so
 * results follow configuration changes such as rotation.
 */
package util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.util.List;
import java.util.Locale;

/** Screen size and dp/px conversion through the display metrics. */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dpToPx(Context context, float dp) {
        // applyDimension multiplies dp by the display density, and Math.round rounds half up; e.g.
        // 10.5dp at density 2.75 is 28.875 px, returned as 29.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context)));
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /**
     * widthPixels is the width in the current orientation, so width and height swap when the
     * screen rotates.
     */
    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static float getDensity(Context context) {
        return metrics(context).density;
    }

    public static float getScaledDensity(Context context) {
        return metrics(context).scaledDensity;
    }

    public static Point getScreenSize(Context context) {
        DisplayMetrics dm = metrics(context);
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    public static Locale getDefaultLocale() {
        return Locale.getDefault();
    }

    /**
     * Masks out the size bits of screenLayout; large and xlarge both count as tablets, small and
     * normal do not.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Whether the activity on top of this app's task is of the given class. */
    public static boolean isActivityShowing(Class<?> activityClass, Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // getRunningTasks(1) returns at most one task, and on recent Android versions it lists
        // only the caller's own tasks, so only this app's top activity can match.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        ComponentName top = tasks.get(0).topActivity;
        // Compares fully qualified class names, so a subclass of activityClass on top does not
        // count as showing.
        return top != null && activityClass.getName().equals(top.getClassName());
    }
}
