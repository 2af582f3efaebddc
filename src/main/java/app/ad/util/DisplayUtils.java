/*
 * Screen size and dp conversion helpers that read the context's DisplayMetrics, plus a helper that
 * detaches a view from its parent.
 */
package app.ad.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class DisplayUtils {
	
	public static float getScreenHeightDp(Context context){
		float density = context.getResources().getDisplayMetrics().density;
		if (density <= 0.0f){
			density = 1.0f;
		}
		// Example: 2200 px at density 2.75 gives 800 + 0.5 = 800.5; the +0.5 stays in the float,
		// and a non-positive density is treated as 1.
		return (float)context.getResources().getDisplayMetrics().heightPixels/density+0.5f;
	}
	
	public static int getScreenWidthPx(Context context){
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeightPx(Context context){
		return context.getResources().getDisplayMetrics().heightPixels;
	}
	
	public static float getScreenWidthDp(Context context){
		float density = context.getResources().getDisplayMetrics().density;
		if (density <= 0.0f){
			density = 1.0f;
		}
		return (float)context.getResources().getDisplayMetrics().widthPixels/density+0.5f;
	}

	
	public static int dp2px(Context context, float dp) {
		// Rounds half up for positive input, e.g. 10 dp at density 2.75 is 27.5 + 0.5 = 28;
		// density is used here without the guard.
		return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
	}
	
	public static void removeFromParent(View child){
		if (null != child) {
	        ViewParent vg = child.getParent();
	        // Does nothing for a null child, a detached view or a parent that is not a ViewGroup.
	        if (vg instanceof ViewGroup) {
	           
	            ((ViewGroup) vg).removeView(child);
	        }
	    }
	}
}
