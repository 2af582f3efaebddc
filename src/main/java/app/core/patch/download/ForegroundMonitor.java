package app.core.patch.download;

import android.app.Activity;

import app.common.util.AppInfoFacade;

import common.lifecycle.activity.tracker.ActivityMonitor;

/**
 * Asks the patch manager to check for a patch each time the app comes to the foreground, as the
 * app's activity monitor counts it.
 */
final class ForegroundMonitor {

    private static ActivityMonitor.Listener listener;

    private ForegroundMonitor() {
    }

    static synchronized void start() {
        if (listener == null) {
            listener = new ActivityMonitor.Listener() {
                @Override
                public void onActivityShown(Activity activity) {
                    PatchManager.getInstance().scheduleCheck();
                }

                @Override
                public void onActivityHidden(Activity activity) {
                }
            };
            ActivityMonitor.register(AppInfoFacade.getApplication(), listener);
        }
    }

    /**
     * The check that follows runs at once; the monitor's count of visible screens is shared, so it
     * goes on, and the next return to the foreground asks again.
     */
    static synchronized void reset() {
    }

    static synchronized void stop() {
        if (listener != null) {
            ActivityMonitor.unregister(listener);
            listener = null;
        }
    }
}
