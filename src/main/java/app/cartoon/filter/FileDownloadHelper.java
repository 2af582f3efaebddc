package app.cartoon.filter;

import android.content.Context;

import app.cache.listener.DownloadCallback;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

public final class FileDownloadHelper {
    public final Context context;

    public final Context getContext() {
        return this.context;
    }

    /**
     * Starts a download of url into filePath and forwards its lifecycle to callback. Returns
     * whatever task.start() returns.
     */
    public final int download(String url, final String filePath, final DownloadCallback callback) {
        BaseDownloadTask task = FileDownloader.getImpl().create(url);
        task.setPath(filePath);
        task.setListener(new FileDownloadListener() {
            @Override
            public void started(BaseDownloadTask task) {
                System.currentTimeMillis();
                callback.onStarted(task);
            }

            @Override
            public void completed(BaseDownloadTask task) {
                // A completed task with no filename is reported as a failure, so onCompleted is only
                // called when a file name exists.
                if (task.getFilename() == null) {
                    callback.onError(task);
                } else {
                    callback.onCompleted(task);
                }
            }

            @Override
            public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // A pause reaches the caller as onError, the same as an error or a warning. The
                // callback therefore sees only two outcomes, success or failure.
                callback.onError(task);
            }

            @Override
            public void error(BaseDownloadTask task, Throwable e) {
                callback.onError(task);
            }

            @Override
            public void warn(BaseDownloadTask task) {
                callback.onError(task);
            }

            @Override
            public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // An unknown total size reports no progress instead of dividing by zero.
                if (totalBytes <= 0) {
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

    public FileDownloadHelper(Context context) {
        this.context = context;
    }
}
