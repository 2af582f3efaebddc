package analytics.store;

import android.app.Application;

import app.metrics2.Metrics;
import app.sync.UploadTask;

/**
 * Starts the analytics SDK's parts once it is set up: the log upload, for which the events that the
 * sink commits are queued, and the tracker of the activities' starts and stops.
 */
public class AnalyticsStarter {

    public static void init(Application app) {
        Metrics.getInstance().startUpload(UploadTask.create());
        ActivityTracker.register(app);
    }
}
