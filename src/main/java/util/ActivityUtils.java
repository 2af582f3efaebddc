/*
 * Reports whether a Context is an Activity that is finishing or, when ApiLevel allows it,
 * destroyed.
 */
package util;

import android.app.Activity;
import android.content.Context;

import app.camera.ApiLevel;

/**
 * app的Activity里的Util方法类
 */
public class ActivityUtils {

    // 该类的所有方法必须都是static的

    /**
     * 判断Activity是否已经被销毁
     *
     * @param context Activity
     * @return boolean Activity是否被销毁
     */
    public static boolean isActivityDead(final Context context) {

        boolean deadActivity = false;

        // Non-Activity contexts, null included, fail instanceof and are reported alive.
        if (context instanceof Activity) {

            final Activity activity = (Activity) context;

            // isDestroyed is only called when ApiLevel.minDestroyedApi is true.
            if (activity.isFinishing()
                    || (ApiLevel.minDestroyedApi && activity.isDestroyed())) {
                deadActivity = true;
            }

        }

        return deadActivity;

    }


}
