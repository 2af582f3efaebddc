/*
 * Finds the Activity hosting a view by walking up its parent chain, and reports the name of that
 * Activity's runtime class.
 */
package app.ad.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class ViewActivityHelper {

    public static Activity getActivity(View view) {
        Activity result = null;
        try {
            View _tempView = view;
            // Stops at the first view whose context is an Activity; a parent that is not a View,
            // as at the top of a hierarchy, ends the loop with no result.
            while (true) {
                Context context = _tempView.getContext();
                if (context instanceof Activity) {
                    result = (Activity) context;
                    break;
                } else {
                    if (null != _tempView.getParent() && _tempView.getParent() instanceof View) {
                        _tempView = (View) _tempView.getParent();
                    } else {
                        break;
                    }
                }
            }
        } catch (Exception e) {

        }
        // Null when no Activity context was found or any exception occurred, for example from a
        // null view.
        return result;
    }




    public static String getActivityName(View view) {
        Activity activity = ViewActivityHelper.getActivity(view);
        if (null != activity) {
            return ViewActivityHelper.getClassName(activity);
        } else {
            return null;
        }
    }


    public static String getClassName(Activity act) {
        // Uses the runtime class, so a subclass reports its own fully qualified name.
        return act.getClass().getName();
    }
}
