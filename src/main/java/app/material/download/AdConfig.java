/*
 * Starts a sticker material download unless AdConfigProxy reports the context as blocked, and
 * wraps the caller's callback in a FeedLoader so results are saved and reported.
 */
package app.material.download;

import android.content.Context;

import app.cache.listener.AdapterMap;
import app.cache.listener.DownloadCallback;
import app.cache.sticker.AdConfigProxy;
import app.sticker.resource.item.ListItem;

/**
 * 记录素材下载
 */
public final class AdConfig {

    /**
     * Single shared instance; the class holds no state.
     */
    public static final AdConfig INSTANCE = new AdConfig();

    public final void doDownload(
            Context context, ListItem.StickerItem materialBean, DownloadCallback callback,
            String fromSource
    ) {
        // A new AdapterMap is made for each download, given the material id, URL and type.
        new AdapterMap(context).download(
                materialBean.getMaterialId(), materialBean.getMaterialUrl(),
                materialBean.getType(), new FeedLoader(callback, materialBean, context, fromSource)
        );
    }

    /**
     * Public entry point; doDownload skips the block check.
     */
    public final void download(
            Context context, ListItem.StickerItem materialBean, String fromSource,
            DownloadCallback callback
    ) {
        // Skip the download when the proxy reports this context as blocked
        if (AdConfigProxy.INSTANCE.get().isBlocked(context)) {
            return;
        }

        doDownload(context, materialBean, callback, fromSource);
    }
}
