/*
 * Fetches a template archive through Downloader, or reuses a file already on disk. It unzips the
 * archive on a Bolts background task and reads the config into a TemplateSpec. State moves from
 * DOWNLOADING to DONE or FAILED. Each late result first checks that the state is still
 * DOWNLOADING, so a cancel makes any pending work end with no callback.
 */
package app.camera.core.feature.data.template.download;

import android.content.Context;
import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

import bolts.Task;

import app.cache.listener.DownloadCallback;
import app.cache.listener.Downloader;
import app.sticker.export.StickerExporter;
import app.sticker.export.TemplateSpec;
import app.sticker.resource.item.StickerItem;

/**
 * Downloads a cutout template archive, unzips it next to the download and reads its config into
 * a TemplateSpec. Callers poll getState and getResult, or set a callback for the steps.
 */
public class TemplateDownloader {

    public enum State {
        IDLE, DOWNLOADING, DONE, FAILED
    }

    /** Marks a page that works with the downloader handed to it. */
    public interface StateListener {
    }

    public interface ImageDownloadCallback {
        /** count is the number of steps, the last one being the finished template. */
        void onStart(int count);

        void onProgress(int num, int count);

        void onError();

        void onSuccess();
    }

    /** Archive download, then unzip and config read, then done. */
    private static final int STEP_COUNT = 3;

    private State state = State.IDLE;
    private ImageDownloadCallback callback;
    private TemplateSpec result;
    private int taskId;

    public State getState() {
        return state;
    }

    public TemplateSpec getResult() {
        return result;
    }

    public void setCallback(ImageDownloadCallback callback) {
        this.callback = callback;
    }

    /**
     * Once cancelled, the state is no longer DOWNLOADING, so a download or unzip still running
     * ends later with no callback. The callback is also dropped here.
     */
    public void cancel() {
        if (taskId != 0) {
            FileDownloader.getImpl().pause(taskId);
        }
        state = State.FAILED;
        callback = null;
    }

    public void download(Context context, StickerItem item) {
        // Clears the result left by an earlier run, so getResult is null until this download
        // succeeds.
        state = State.DOWNLOADING;
        result = null;
        if (callback != null) {
            callback.onStart(STEP_COUNT);
        }
        // A stored file that still exists skips the network and is loaded straight from its path.
        if (item.isDownloaded() && !TextUtils.isEmpty(item.getFilePath()) && new File(item.getFilePath()).exists()) {
            load(item.getFilePath());
            return;
        }
        // The task id is kept so that cancel can pause this download.
        taskId = new Downloader(context).download(item.getDownloadUrl(), item.getItemId(), item.getType(), new DownloadCallback() {
            @Override
            public void onStarted(BaseDownloadTask task) {
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onError(BaseDownloadTask task) {
                // After a cancel the callback is already null, so this only sets the state.
                fail();
            }

            @Override
            public void onCompleted(BaseDownloadTask task) {
                if (state != State.DOWNLOADING) {
                    return;
                }
                load(task.getTargetFilePath());
            }
        });
    }

    /**
     * Step 1 of 3 is reported before the unzip begins.
     */
    private void load(final String archivePath) {
        if (callback != null) {
            callback.onProgress(1, STEP_COUNT);
        }
        // The archive is unzipped into its own folder, and the template config is read from that
        // same folder.
        Task.callInBackground(() -> {
            File archive = new File(archivePath);
            String dir = archive.getParent();
            StickerExporter.unzip(archive, dir);
            return StickerExporter.loadTemplate(dir);
        }).continueWith(task -> {
            // This runs on the UI thread and is dropped if the download was cancelled meanwhile.
            if (state != State.DOWNLOADING) {
                return null;
            }
            TemplateSpec spec = task.getResult();
            // An exception thrown by the unzip or the config read faults the task and counts as a
            // failure, the same as a null spec.
            if (task.isFaulted() || spec == null) {
                fail();
                return null;
            }
            result = spec;
            state = State.DONE;
            if (callback != null) {
                // Reports step 2 of 3, then onSuccess, which stands for the finished template as
                // the last step.
                callback.onProgress(2, STEP_COUNT);
                callback.onSuccess();
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    private void fail() {
        state = State.FAILED;
        if (callback != null) {
            callback.onError();
        }
    }
}
