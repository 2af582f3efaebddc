/*
 * Sends any activity other than the splash screen to the splash screen when the stored attribution
 * type is UNNATURAL. The clear hook only checks that its argument is non-null.
 */
package app.attribution;

import android.app.Activity;

import app.share.SplashActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityAttributionKt {
    public static final void checkAttribution(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Skipping SplashActivity keeps it from launching itself again; a missing stored type
        // (null) leads to no launch.
        if (!(activity instanceof SplashActivity)) {
            UserAttributionManager userAttributionManager = UserAttributionManager.INSTANCE;
            if (userAttributionManager.getAttrType(activity) == UserAttributionManager.UserAttributionType.UNNATURAL) {
                SplashActivity.Companion.launchFromForeground(activity);
            }
        }
    }

    public static final void clearAttribution(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }
}
