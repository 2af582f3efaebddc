/*
 * Counts started activities to turn per-activity callbacks into app-wide foreground and background
 * triggers for CloudManager.
 */
package app.cache6;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import app.cloud.broadcast.CloudManager;

public final class AppLifecycleTracker {

    public static final AppLifecycleTracker INSTANCE = new AppLifecycleTracker();

    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Number of activities between onActivityStarted and onActivityStopped; each register
            // call creates its own counter.
            public int startedCount;

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Only the step from 0 to 1 sends APP_FOREGROUND, so later starts while the app is
                // already visible send nothing.
                if (++this.startedCount == 1) {
                    CloudManager.trigger(SyncTrigger.APP_FOREGROUND);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Android starts the next activity before stopping the previous one, so screen
                // changes keep the count above 0 and only the last stop sends APP_BACKGROUND.
                if (--this.startedCount == 0) {
                    CloudManager.trigger(SyncTrigger.APP_BACKGROUND);
                }
            }
        });
    }
}
