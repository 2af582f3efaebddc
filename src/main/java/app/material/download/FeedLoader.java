/*
 * Wraps a download callback to forward each event and also time the download, save the finished
 * file and report statistics. onStart records the start time, onComplete saves the file on a
 * background thread and reports success, and onFailure reports an error, both using the elapsed
 * time since onStart.
 */
package app.material.download;

import android.content.Context;

import bolts.Task;

import app.cache.listener.DownloadCallback;
import app.cache.sticker.StatsReporter;
import app.cache.sticker.StickerCacheWriter;
import app.downloader.task.FileDownloadTask;
import app.sticker.resource.item.ListItem;
import app.sticker.resource.item.ListItem.Layer;

import kotlin.Unit;
import kotlin.jvm.internal.Ref;

public final class FeedLoader implements DownloadCallback {
    public final DownloadCallback $callback;
    public final ListItem.StickerItem $materialBean;
    public final Context $context;
    public final String $fromSource;

    /**
     * Set in onStart; stays 0 until then, so the reported duration relies on onStart running
     * first.
     */
    public long startTime;

    public FeedLoader(app.cache.listener.DownloadCallback downloadCallback, ListItem.StickerItem stickerItem, Context context, String str) {
        this.$callback = downloadCallback;
        this.$materialBean = stickerItem;
        this.$context = context;
        this.$fromSource = str;
    }

    @Override
    public void onStart(FileDownloadTask taskListener) {
        this.$callback.onStart(taskListener);
        this.startTime = System.currentTimeMillis();
    }

    /**
     * Runs on a background thread from onComplete and hands the downloaded file path to
     * StickerCacheWriter.
     */
    public static final Unit saveFile(Context context, Ref.ObjectRef<String> filePath, ListItem.StickerItem stickerItem) {
        StickerCacheWriter stickerCacheWriter = StickerCacheWriter.INSTANCE;
        Object obj = filePath.element;
        stickerCacheWriter.saveStore(context, (String) obj, stickerItem);
        return Unit.INSTANCE;
    }

    @Override
    public void onComplete(FileDownloadTask taskListener) {
        Ref.ObjectRef<String> filePath = new Ref.ObjectRef<>();
        filePath.element = taskListener.getTargetFilePath();
        // The save is only queued here, so the wrapped callback's onComplete can run before the
        // file is written to the cache.
        Task.callInBackground(() -> saveFile(this.$context, filePath, this.$materialBean));
        this.$callback.onComplete(taskListener);
        // The reported type is the material's own type unless its sticker layer is STATUS or
        // CUTOUT_FOREGROUND, which replace it with fixed codes.
        int type = this.$materialBean.getType();
        if (this.$materialBean.getStickerType() == Layer.STATUS) {
            type = 9007;
        } else if (this.$materialBean.getStickerType() == Layer.CUTOUT_FOREGROUND) {
            type = 8020;
        }
        // Duration is current time minus startTime in milliseconds: a start at 1000 and completion
        // at 4500 reports 3500, with status "200".
        StatsReporter.INSTANCE.report(this.$context, type, this.$materialBean.getMaterialUrl(), (System.currentTimeMillis() - this.startTime), "200", this.$fromSource, String.valueOf(this.$materialBean.getVersion()));
    }

    @Override
    public void onFailure(FileDownloadTask taskListener) {
        this.$callback.onFailure(taskListener);
        int type = this.$materialBean.getType();
        if (this.$materialBean.getStickerType() == Layer.STATUS) {
            type = 9007;
        } else if (this.$materialBean.getStickerType() == Layer.CUTOUT_FOREGROUND) {
            type = 8020;
        }
        // Same report as on success, but with status "err".
        StatsReporter.INSTANCE.report(this.$context, type, this.$materialBean.getMaterialUrl(), (System.currentTimeMillis() - this.startTime), "err", this.$fromSource, String.valueOf(this.$materialBean.getVersion()));
    }

    @Override
    public void onProgress(int i) {
        this.$callback.onProgress(i);
    }
}
