package app.material.listener;

import app.task.DownloadTask;

/**
 * R is the progress type passed on each update.
 */
public interface TaskListener<R> {
    void onProgress(R progress, boolean file);

    void onStart(DownloadTask task);
}
