/*
 * Receives the Downloader's events for one sticker store entry and relays them to whichever
 * listener the owning Layer holds at that moment. onStart records the time that later stats
 * reports subtract from, and onProgress clamps values to 0..100. On success, most store types are
 * cached in the background, reported with "200", posted on FaceDownloadManager and then signalled
 * as progress 100 followed by success. For type 1100000 the work is split: the target path is
 * deleted in the background, then continueDownload runs on the UI thread and chooses between the
 * success path and onFail according to whether the file exists.
 */
package app.module.face.store.sticker.download;

import android.content.Context;

import bolts.Task;

import app.downloader.task.DownloadTask;
import app.sticker.manager.DownLoadMessage;
import app.cache.listener.DownloadCallback;
import app.cache.sticker.FaceResourceHelper;
import app.cache.sticker.RequestStats;
import app.cache.sticker.StickerCacheWriter;
import app.sticker.model.StickerDetail;

import kotlin.jvm.internal.Ref;

import message.bus.core.FaceDownloadManager;

public final class LayerDownloadCallback implements DownloadCallback {
    /**
     * Set in onStart and read through getStartTime by continueDownload, which runs later on the UI
     * thread.
     */
    public long startTime;
    public final Layer layer;
    public final StickerDetail storeBean;
    public final Context context;
    public final String source;

    public LayerDownloadCallback(Layer layer, StickerDetail storeBean, Context context, String source) {
        this.layer = layer;
        this.storeBean = storeBean;
        this.context = context;
        this.source = source;
    }

    /**
     * saveStore and cacheStore both write the entry with StickerCacheWriter.saveStore, and each
     * returns Unit so it fits Task.callInBackground.
     */
    public static final kotlin.Unit saveStore(Context context, Ref.ObjectRef<String> filePath, StickerDetail storeBean) {
        StickerCacheWriter.INSTANCE.saveStore(context, filePath.element, storeBean);
        return kotlin.Unit.INSTANCE;
    }

    public static final kotlin.Unit cacheStore(Context context, Ref.ObjectRef<String> filePath, StickerDetail storeBean) {
        StickerCacheWriter.INSTANCE.saveStore(context, filePath.element, storeBean);
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Removes the file at the downloaded path through FaceResourceHelper; it is called on a
     * background thread.
     */
    public static final kotlin.Unit deleteFile(Ref.ObjectRef<String> filePath) {
        FaceResourceHelper.INSTANCE.delete(filePath.element);
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Finishes the download if the file for the downloaded path exists, otherwise reports a failure.
     * Returns null when no callback is registered to receive the success.
     */
    public static final kotlin.Unit continueDownload(
        Ref.ObjectRef<String> filePath,
        Context context,
        StickerDetail storeBean,
        LayerDownloadCallback downloadCallback,
        String source,
        Layer layer,
        DownloadTask downloadTask,
        Task it
    ) {
        // Resolves the stored path to an absolute path before the existence check.
        String fileTemp = FaceResourceHelper.INSTANCE.getFile(filePath.element).getAbsolutePath();
        FaceResourceHelper helper = FaceResourceHelper.INSTANCE;
        boolean exists = helper.exists(fileTemp);
        kotlin.Unit result;
        if (exists) {
            // Repeats the success sequence of onSuccess's other branch; the start time is read
            // through getStartTime because this method is static.
            Task.callInBackground(() -> saveStore(context, filePath, storeBean));
            RequestStats.report(context, storeBean.getType(), storeBean.getName(), System.currentTimeMillis() - downloadCallback.getStartTime(), "200", source, String.valueOf(storeBean.getItemId()));
            FaceDownloadManager.getInstance().post(new DownLoadMessage(storeBean.getType(), storeBean.getPrice(), storeBean.getName(), filePath.element));
            DownloadCallback listener = layer.getCallback();
            if (listener != null) {
                listener.onProgress(100);
            }

            DownloadCallback dCallback = layer.getCallback();
            if (dCallback != null) {
                dCallback.onSuccess(downloadTask);
                result = kotlin.Unit.INSTANCE;
            } else {
                // Unit versus null only records whether a listener received onSuccess.
                result = null;
            }
        } else {
            // Goes through this class's onFail, so the failure is first reported to RequestStats
            // with "err" and then forwarded.
            downloadCallback.onFail(downloadTask);
            result = kotlin.Unit.INSTANCE;
        }

        return result;
    }

    @Override
    public void onProgress(int progress) {
        // Clamps like the sticker path does: -1 is sent as 0 and 101 as 100.
        if (progress < 0) {
            DownloadCallback listener = this.layer.getCallback();
            if (listener != null) {
                listener.onProgress(0);
            }
        } else if (progress > 100) {
            DownloadCallback listener = this.layer.getCallback();
            if (listener != null) {
                listener.onProgress(100);
            }
        } else {
            DownloadCallback listener = this.layer.getCallback();
            if (listener != null) {
                listener.onProgress(progress);
            }
        }
    }

    @Override
    public void onStart(DownloadTask task) {
        DownloadCallback it = this.layer.getCallback();
        if (it != null) {
           it.onStart(task);
        }

        // The timer starts after the listener's onStart returns.
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public void onFail(DownloadTask task) {
        // Reports the store's item id in the slot that the sticker path fills with getVersion.
        RequestStats.report(this.context, this.storeBean.getType(), this.storeBean.getName(), System.currentTimeMillis() - this.startTime, "err", this.source, String.valueOf(this.storeBean.getItemId()));
        DownloadCallback it = this.layer.getCallback();
        if (it != null) {
           it.onFail(task);
        }

    }

    public final long getStartTime() {
        return this.startTime;
    }

    @Override
    public void onSuccess(DownloadTask task) {
        Ref.ObjectRef<String> filePath = new Ref.ObjectRef<>();
        filePath.element = task.getTargetFilePath();
        // Only 1100000 takes the two-step path. The continuation passes the finished background
        // task as it, and continueDownload does not read it.
        if (this.storeBean.getType() == 1100000) {
            // This type runs the file step in the background and finishes on the UI thread.
            Task.callInBackground(() -> deleteFile(filePath)).continueWith(it -> continueDownload(filePath, this.context, this.storeBean, this, this.source, this.layer, task, it), Task.UI_THREAD_EXECUTOR);
        } else {
            // The cache write is started but not awaited before the report and the notifications
            // that follow.
            Task.callInBackground(() -> cacheStore(this.context, filePath, this.storeBean));
            RequestStats.report(this.context, this.storeBean.getType(), this.storeBean.getName(), System.currentTimeMillis() - this.startTime, "200", this.source, String.valueOf(this.storeBean.getItemId()));
            FaceDownloadManager.getInstance().post(new DownLoadMessage(this.storeBean.getType(), this.storeBean.getPrice(), this.storeBean.getName(), filePath.element));
            DownloadCallback listener = this.layer.getCallback();
            if (listener != null) {
                listener.onProgress(100);
            }

            DownloadCallback dCallback = this.layer.getCallback();
            if (dCallback != null) {
                dCallback.onSuccess(task);
            }
        }
    }
}
