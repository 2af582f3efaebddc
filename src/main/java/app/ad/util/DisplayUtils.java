/*
 * Static helpers that convert dp and sp to pixels, read screen size, density and layout class,
 * detach a view from its parent, check the top activity and read image bounds. Each call reads the
 * context's current resources; no state is kept. dip2px, dipToPx, toPx and dp all delegate to
 * dpToPx, and getScreenWidth, screenWidth and getScreenHeight delegate to the pixel getters.
 */
package app.ad.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.util.Size;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.List;
import java.util.Locale;

public class DisplayUtils {
	
	/**
	 * Adds 0.5 but keeps the float, so the value is offset rather than rounded: 1920 px at density
	 * 3 gives 640.5. A non-positive density is treated as 1 to avoid dividing by zero.
	 */
	public static float getScreenHeightDp(Context context){
		float density = context.getResources().getDisplayMetrics().density;
		if (density <= 0.0f){
			density = 1.0f;
		}
		return (float)context.getResources().getDisplayMetrics().heightPixels/density+0.5f;
	}
	
	public static int getScreenWidthPx(Context context){
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeightPx(Context context){
		return context.getResources().getDisplayMetrics().heightPixels;
	}
	
	/**
	 * Same computation as getScreenHeightDp but on widthPixels.
	 */
	public static float getScreenWidthDp(Context context){
		float density = context.getResources().getDisplayMetrics().density;
		if (density <= 0.0f){
			density = 1.0f;
		}
		return (float)context.getResources().getDisplayMetrics().widthPixels/density+0.5f;
	}

	
	/**
	 * Casting after adding 0.5 rounds half up only for non-negative input; for negative dp it
	 * truncates toward zero, so -10 dp at density 2.6 gives -25 here but -26 from dpToPx.
	 */
	public static int dp2px(Context context, float dp) {
		return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
	}
	
	/**
	 * A null child or a parent that is not a ViewGroup is a no-op.
	 */
	public static void removeFromParent(View child){
		if (null != child) {
	        ViewParent vg = child.getParent();
	        if (vg instanceof ViewGroup) {
	           
	            ((ViewGroup) vg).removeView(child);
	        }
	    }
	}

	public static int dpToPx(Context context, float dp) {
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
	}

	public static int dip2px(Context context, float dp) {
		return dpToPx(context, dp);
	}

	public static int dipToPx(Context context, float dp) {
		return dpToPx(context, dp);
	}

	public static int toPx(Context context, float dp) {
		return dpToPx(context, dp);
	}

	public static int dp(Context context, float dp) {
		return dpToPx(context, dp);
	}

	/**
	 * The sp unit also applies the user's font scale, unlike the dp conversions.
	 */
	public static int sp2px(Context context, float sp) {
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()));
	}

	public static int getScreenWidth(Context context) {
		return getScreenWidthPx(context);
	}

	public static int screenWidth(Context context) {
		return getScreenWidthPx(context);
	}

	public static int getScreenHeight(Context context) {
		return getScreenHeightPx(context);
	}

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	public static float getScaledDensity(Context context) {
		return context.getResources().getDisplayMetrics().scaledDensity;
	}

	public static Point getScreenSize(Context context) {
		return new Point(getScreenWidthPx(context), getScreenHeightPx(context));
	}

	public static Locale getDefaultLocale() {
		return Locale.getDefault();
	}

	/**
	 * Only the size bits of screenLayout are compared, so both large and xlarge count as tablet.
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
		// Only the most recent task is requested; newer Android versions limit this call to the
		// caller's own tasks.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (tasks == null || tasks.isEmpty()) {
			return false;
		}
		ComponentName top = tasks.get(0).topActivity;
		return top != null && activityClass.getName().equals(top.getClassName());
	}

	/** The width and height of the image at the path, read from its header; null if it is no image. */
	public static Size getImageSize(Context context, String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Only the header is decoded and no bitmap is allocated; when the file cannot be read, the
		// out dimensions stay non-positive, which the check below turns into null.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		return new Size(options.outWidth, options.outHeight);
	}
}
