package app.component;

import android.app.Service;
import android.app.job.JobService;
import android.content.BroadcastReceiver;

import app.share.ActionReceiver;
import app.share.FilterAnalyticsTracker;
import app.share.FilterUnitHelper;
import app.share.TricksBarConfig;

/**
 * Supplies the app's component classes.
 */
public class ComponentClasses {

    /**
     * Returns the broadcast receiver class.
     */
    public static Class<? extends BroadcastReceiver> getActionReceiver() {
        // Return types bound each class to its Android component kind, so callers can build
        // intents or job specs without naming the classes.
        return ActionReceiver.class;
    }

    /**
     * Returns a job service class.
     */
    public static Class<? extends JobService> getTricksBarConfig() {
        return TricksBarConfig.class;
    }

    /**
     * Returns the service class.
     */
    public static Class<? extends Service> getFilterUnitHelper() {
        return FilterUnitHelper.class;
    }

    /**
     * Returns another job service class.
     */
    public static Class<? extends JobService> getFilterAnalyticsTracker() {
        return FilterAnalyticsTracker.class;
    }
}
