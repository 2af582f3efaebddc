package app.share;

import android.app.job.JobParameters;
import android.app.job.JobService;

import app.net.codec2.AppDownloadManager;

/** The job that AppDownloadManager schedules to start the download service (ComponentClasses.getTricksBarConfig). */
public class TricksBarConfig extends JobService {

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
