/*
 * Starts downloads of single stickers and of whole sticker store entries through a Downloader, and
 * relays their start, progress, failure and success events to one shared callback field. Each
 * start method stores its listener in that field first, so a later call replaces the receiver of
 * events from downloads still running. After clear sets the field to null, events are dropped. A
 * successful sticker download is written to the cache on a background task, reported to
 * RequestStats with its elapsed time and posted on FaceDownloadManager before the listener hears
 * of it. Store downloads hand these steps to LayerDownloadCallback.
 */
package app.module.face.store.sticker.download;

import android.content.Context;

import bolts.Task;

import app.downloader.task.DownloadTask;
import app.sticker.manager.DownLoadMessage;
import app.cache.listener.DownloadCallback;
import app.cache.listener.Downloader;
import app.cache.sticker.FaceManager;
import app.cache.sticker.RequestStats;
import app.cache.sticker.StickerCacheWriter;
import app.sticker.resource.item.StickerItem;
import app.sticker.model.StickerDetail;

import kotlin.jvm.internal.Ref;

import message.bus.core.FaceDownloadManager;

/**
 * Starts sticker and sticker store downloads and forwards their progress
 * to the currently registered callback.
 */
public final class Layer {
    /**
     * Shared by every download this instance started and read again on each event rather than
     * captured, so by the time an event arrives it may be null or a newer listener.
     */
    public DownloadCallback callback;

    /**
     * Downloads a sticker unless downloads from the download page are blocked.
     */
    public final void downloadSticker(
            Context context,
            StickerItem stickerInfo,
            String source,
            DownloadCallback listener
    ) {
        // When FaceManager blocks "download_page", the call returns without registering the
        // listener or sending it any event.
        if (!FaceManager.Companion.instance().shouldBlock(context, "download_page")) {
            this.downloadStickerItem(context, stickerInfo, source, listener);
        }
    }

    /**
     * Returns the callback that receives download events.
     */
    public final DownloadCallback getCallback() {
        return this.callback;
    }

    /**
     * Registers the listener and downloads the store entry.
     */
    public final void startDownload(
            Context context,
            StickerDetail storeBean,
            String source,
            DownloadCallback listener
    ) {
        // Assigned before download is called, so any event the Downloader fires, even during the
        // call itself, reaches this listener.
        this.callback = listener;
        (new Downloader(context)).download(
                storeBean.getOriginUrl(),
                storeBean.getName(),
                storeBean.getType(),
                new LayerDownloadCallback(this, storeBean, context, source)
        );
    }

    /**
     * Store counterpart of downloadSticker: the same "download_page" block check, then
     * startDownload.
     */
    public final void downloadStore(
            Context context,
            StickerDetail storeBean,
            String source,
            DownloadCallback listener
    ) {
        if (!FaceManager.Companion.instance().shouldBlock(context, "download_page")) {
            this.startDownload(context, storeBean, source, listener);
        }
    }

    /**
     * Registers the listener, downloads the sticker and caches it once the download succeeds.
     */
    public final void downloadStickerItem(
            final Context context,
            final StickerItem stickerInfo,
            final String source,
            DownloadCallback listener2
    ) {
        // Replaces whatever listener an earlier download registered; events from that download now
        // go here too.
        this.callback = listener2;
        (new Downloader(context)).download(
                stickerInfo.getDownloadUrl(),
                stickerInfo.getName(),
                stickerInfo.getType(),
                new DownloadCallback() {
                    // Set in onStart. If onFail or onSuccess arrives without a prior onStart, it
                    // is still 0, and the reported duration equals the current time in
                    // milliseconds.
                    public long startTime;

                    // Runs on a Bolts background thread and returns Unit only so it can serve as
                    // the Callable's result.
                    private static final kotlin.Unit cacheSticker(
                            Context context,
                            Ref.ObjectRef<String> filePath,
                            StickerItem stickerInfo
                    ) {
                        StickerCacheWriter.INSTANCE.saveSticker(context, filePath.element, stickerInfo);
                        return kotlin.Unit.INSTANCE;
                    }

                    @Override
                    public void onProgress(int progress) {
                        // Clamps to 0..100 before forwarding: -5 becomes 0, 130 becomes 100, and
                        // 42 passes unchanged.
                        if (progress < 0) {
                            DownloadCallback listener = Layer.this.getCallback();
                            if (listener != null) {
                                listener.onProgress(0);
                            }
                        } else if (progress > 100) {
                            DownloadCallback listener = Layer.this.getCallback();
                            if (listener != null) {
                                listener.onProgress(100);
                            }
                        } else {
                            DownloadCallback listener = Layer.this.getCallback();
                            if (listener != null) {
                                listener.onProgress(progress);
                            }
                        }
                    }

                    @Override
                    public void onStart(DownloadTask task) {
                        DownloadCallback listener = Layer.this.getCallback();
                        if (listener != null) {
                            listener.onStart(task);
                        }

                        // The timer starts after the listener's onStart returns, so time spent in
                        // that listener is not part of the reported duration.
                        this.startTime = System.currentTimeMillis();
                    }

                    @Override
                    public void onFail(DownloadTask task) {
                        // Duration is measured from onStart. "err" marks the failure, and the
                        // sticker version is sent as a string.
                        RequestStats.report(context, stickerInfo.getType(), stickerInfo.getName(), System.currentTimeMillis() - this.startTime, "err", source, String.valueOf(stickerInfo.getVersion()));
                        DownloadCallback listener = Layer.this.getCallback();
                        if (listener != null) {
                            listener.onFail(task);
                        }
                    }

                    @Override
                    public void onSuccess(DownloadTask task) {
                        // Holds the target path in a Ref so that the background lambda and the
                        // message below read the same value.
                        Ref.ObjectRef<String> filePath = new Ref.ObjectRef<>();
                        filePath.element = task.getTargetFilePath();
                        // The cache write is not awaited, so the stats report, the bus message and
                        // the listener calls below can run before the file is saved.
                        Task.callInBackground(() -> cacheSticker(context, filePath, stickerInfo));
                        RequestStats.report(context, stickerInfo.getType(), stickerInfo.getName(), System.currentTimeMillis() - this.startTime, "200", source, String.valueOf(stickerInfo.getVersion()));
                        // Posts the sticker's type, price, name and file path on the
                        // FaceDownloadManager bus.
                        FaceDownloadManager.getInstance().post(new DownLoadMessage(stickerInfo.getType(), stickerInfo.getPrice(), stickerInfo.getName(), filePath.element));
                        // Progress is forced to 100 before onSuccess. The field is read again for
                        // each call, so a clear in between suppresses onSuccess.
                        DownloadCallback progressListener = Layer.this.getCallback();
                        if (progressListener != null) {
                            progressListener.onProgress(100);
                        }

                        DownloadCallback successListener = Layer.this.getCallback();
                        if (successListener != null) {
                            successListener.onSuccess(task);
                        }

                    }
                });
    }

    /**
     * Detaches the listener. Running downloads continue to cache and report but send no more
     * events to it.
     */
    public final void clear() {
        this.callback = null;
    }
}
