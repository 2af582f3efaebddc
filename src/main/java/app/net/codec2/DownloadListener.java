package app.net.codec2;

import app.download2.DownloadInfo;

/** Told of each step of a download: created, started, progress, done, failed, paused, waiting. */
public interface DownloadListener {
    void onCreate(long downloadId);

    void onSuccess(DownloadInfo info);

    void onProgress(DownloadInfo info);

    void onStart(long downloadId);

    void onPending(DownloadInfo info);

    void onResume(long downloadId);

    void onPaused(DownloadInfo info);

    void onFailed(DownloadInfo info);

    void onWait(DownloadInfo info);
}
