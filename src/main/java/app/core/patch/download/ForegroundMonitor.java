/*
 * Keeps one lifecycle-callback object registered on the Application and counts started activities;
 * when the count goes from zero to one, the app has come to the foreground, and PatchManager is
 * asked to schedule a check. start registers once, stop unregisters and drops the object, and
 * reset zeroes the count; all three lock on the class.
 */
package app.core.patch.download;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.common.util.AppInfoFacade;

/** Asks the patch manager to check for a patch each time the app comes to the foreground. */
final class ForegroundMonitor {

    private static Callbacks callbacks;

    private ForegroundMonitor() {
    }

    static final class Callbacks implements Application.ActivityLifecycleCallbacks {
        /**
         * Starts minus stops seen since registration or the last reset.
         */
        int started;

        @Override
        public void onActivityStarted(Activity activity) {
            // Only the step from 0 to 1 schedules a check; a second activity starting while one is
            // visible, 1 to 2, does not.
            if (++started == 1) {
                PatchManager.getInstance().scheduleCheck();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Kept at zero or above, so a stop for an activity started before registration, or
            // before a reset, cannot push it negative, and the next start still reads as coming to
            // the foreground.
            if (started > 0) {
                started--;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    static synchronized void start() {
        // Repeated start calls do nothing, so the callbacks are never registered twice.
        if (callbacks == null) {
            callbacks = new Callbacks();
            AppInfoFacade.getApplication().registerActivityLifecycleCallbacks(callbacks);
        }
    }

    /** Counts the visible activities from zero again. */
    static synchronized void reset() {
        if (callbacks != null) {
            callbacks.started = 0;
        }
    }

    static synchronized void stop() {
        if (callbacks != null) {
            AppInfoFacade.getApplication().unregisterActivityLifecycleCallbacks(callbacks);
            callbacks = null;
        }
    }
}
