/*
 * Hooks lifecycle callbacks into the Application so the shared context holder points at the latest
 * created or resumed activity. The event tracker gets an activity's class name when it resumes and
 * loses it when it is destroyed. track also stores the Application in the holder, and each call to
 * it registers another set of callbacks. unregister drops a class name without waiting for
 * destruction.
 */
package ads.model;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.ads.util.AdEventTracker;
import app.ad.util.AppContextHolder;
import app.camera.core.StringDecoder;

public class ActivityTracker {

    static {
        StringDecoder.decode("KR9VPkMpH1U+IAQOUDQZCAVXBikq");
    }

    public static void track(Application app) {

        Application.ActivityLifecycleCallbacks callback = new Application.ActivityLifecycleCallbacks() {

            public final void onActivityCreated(Activity activity, Bundle bundle) {
                AppContextHolder.getInstance().setActivity(activity);
            }

            public final void onActivityDestroyed(Activity activity) {
                // Removal is by class name, not by instance, so one destroyed instance clears the
                // entry for every instance of that class.
                AdEventTracker.getInstance().removeActivity(activity.getClass().getName());
            }

            public final void onActivityPaused(Activity activity) {
            }

            // Resume updates the holder again, so coming back to an earlier activity makes it
            // current once more.
            public final void onActivityResumed(Activity activity) {
                AppContextHolder.getInstance().setActivity(activity);

                AdEventTracker.getInstance().addActivity(activity.getClass().getName());
            }

            public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            public final void onActivityStarted(Activity activity) {
            }

            public final void onActivityStopped(Activity activity) {
            }

        };

        app.registerActivityLifecycleCallbacks(callback);
        AppContextHolder.getInstance().setApplication(app);
    }

    /** A page that ends drops out of the tracked pages. */
    public static void unregister(Activity activity) {
        AdEventTracker.getInstance().removeActivity(activity.getClass().getName());
    }
}
