package app.share;

import android.app.job.JobParameters;
import android.app.job.JobService;

import app.net.codec2.AppDownloadManager;

/** The second job service of ComponentClasses: wakes the download service if downloads wait. */
public class FilterAnalyticsTracker extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        AppDownloadManager.getInstance(this).startService(true);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
