package analytics.store;

import android.app.Application;

import app.metrics2.Metrics;
import app.sync.UploadTask;

/** Starts the log upload once the analytics SDK is set up: the events that the sink commits are queued for it. */
public class AdConfigProxy {

    public static void init(Application app) {
        Metrics.getInstance().startUpload(UploadTask.create());
    }
}
