package app.feature.common.ui.download.task;

import android.content.Context;

import com.liulishuo.filedownloader.BaseDownloadTask;

import app.cache.listener.DownloadCallback;
import app.cache.listener.Downloader;
import app.sticker.model.StickerDetail;

/**
 * Downloads a sticker store entry and forwards its events to the listener of the latest
 * download; dismiss drops that listener, so a download still running is no longer reported.
 */
public final class StickerDetailDownloader {
    public DownloadCallback callback;

    public final void download(Context context, StickerDetail detail, String source, DownloadCallback listener) {
        this.callback = listener;
        new Downloader(context).download(detail.getOriginUrl(), detail.getItemId(), detail.getType(), new DownloadCallback() {
            @Override
            public void onStarted(BaseDownloadTask task) {
                if (callback != null) {
                    callback.onStarted(task);
                }
            }

            @Override
            public void onProgress(int progress) {
                if (callback != null) {
                    callback.onProgress(progress);
                }
            }

            @Override
            public void onError(BaseDownloadTask task) {
                if (callback != null) {
                    callback.onError(task);
                }
            }

            @Override
            public void onCompleted(BaseDownloadTask task) {
                if (callback != null) {
                    callback.onCompleted(task);
                }
            }
        });
    }

    public final void dismiss() {
        this.callback = null;
    }
}
