package app.cartoon.filter;

import android.content.Context;

import app.cache.listener.DownloadCallback;
import app.download.core.DownloadTask;
import app.download.core.Downloader;
import app.download.core.ExecutorHolder;

public final class Layer {
    public final Context context;

    public final Context getContext() {
        return this.context;
    }

    /**
     * Starts a download of url into filePath and forwards its lifecycle to callback. Returns
     * whatever task.start() returns.
     */
    public final int download(String url, final String filePath, final DownloadCallback callback) {
        DownloadTask task = Downloader.getInstance().load(url);
        task.setPath(filePath);
        task.setListener(new ExecutorHolder() {
            @Override
            public void started(DownloadTask task) {
                System.currentTimeMillis();
                callback.onStarted(task);
            }

            @Override
            public void completed(DownloadTask task) {
                // A completed task with no filename is reported as a failure, so onSuccess is only
                // called when a file name exists.
                if (task.getFilename() == null) {
                    callback.onError(task);
                } else {
                    callback.onSuccess(task);
                }
            }

            @Override
            public void paused(DownloadTask task, int soFarBytes, int totalBytes) {
                // A pause reaches the caller as onError, the same as an error or a warning. The
                // callback therefore sees only two outcomes, success or failure.
                callback.onError(task);
            }

            @Override
            public void error(DownloadTask task, Throwable e) {
                callback.onError(task);
            }

            @Override
            public void warn(DownloadTask task) {
                callback.onError(task);
            }

            @Override
            public void pending(DownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            public void progress(DownloadTask task, int soFarBytes, int totalBytes) {
                // An unknown total size reports no progress instead of dividing by zero.
                if (totalBytes == 0) {
                    return;
                }
                int percent;
                if (totalBytes != 0) {
                    // widened to long so large files do not overflow the percentage
                    percent = (int) (soFarBytes * 100L / totalBytes);
                    callback.onProgress(percent);
                }

            }
        });
        return task.start();
    }

    public Layer(Context context) {
        this.context = context;
    }
}
