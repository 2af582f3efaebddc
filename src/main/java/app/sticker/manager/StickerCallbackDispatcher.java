/*
 * Each notify method looks up a StickerTopicListener in the shared map by integer key and calls
 * the matching callback with the given arguments. A null map or a key with no entry makes the call
 * do nothing, so events for unregistered pages are silently dropped. The constructor keeps the map
 * by reference, so listeners its owner adds or removes take effect on the next notify.
 */
package app.sticker.manager;

import java.util.HashMap;
import java.util.List;

import app.download.core.DownloadTask;
import app.sticker.pager.fragment.StickerTopicListener;
import app.sticker.core.data.manager.resource.item.ListItem.StickerCategory;
import app.sticker.core.data.manager.resource.item.ListItem.StickerItem;

/**
 * Forwards sticker events to the listener registered for a page id.
 */
public  final class StickerCallbackDispatcher {

    /**
     * May be null; every notify method checks it before looking up a listener.
     */
    public HashMap<Integer, StickerTopicListener> listeners ;

    /**
     * Boxed key: a null pageId looks up the null key, which HashMap allows, and only reaches a
     * listener if one was registered under null.
     */
    public void notifyShown(Integer pageId) {
        StickerTopicListener listener;
        HashMap<Integer, StickerTopicListener> hashMap = this.listeners;
        if (hashMap != null && (listener = (StickerTopicListener) hashMap.get(pageId)) != null) {
            listener.onShown();
        }
    }

    public void notifyHidden(Integer pageId) {
        StickerTopicListener listener;
        HashMap<Integer, StickerTopicListener> hashMap = this.listeners;
        if (hashMap != null && (listener = (StickerTopicListener) hashMap.get(pageId)) != null) {
            listener.onHidden();
        }
    }

    public void notifyTopics(int pageId, List<StickerCategory> stickerTopicsList, boolean fromCacheData, boolean clearData) {
        HashMap<Integer, StickerTopicListener> hashMap = this.listeners;
        if (hashMap != null) {
            StickerTopicListener listener = hashMap.get(pageId);
            if (listener != null) {
                listener.onTopics(stickerTopicsList, fromCacheData, clearData);
            }
        }
    }

    /**
     * Routes by oneClassifyId rather than a page id, so a progress update reaches whichever
     * listener was registered under that category id; the int is autoboxed to Integer for the
     * lookup.
     */
    public void notifyProgress(int oneClassifyId, String stickerId, int userId) {
        HashMap<Integer, StickerTopicListener> hashMap = this.listeners;
        if (hashMap != null) {
            StickerTopicListener listener = hashMap.get(oneClassifyId);
            if (listener != null) {
                listener.onProgress(stickerId, userId);
            }
        }
    }

    public void notifyFileDownloaded(int pageId, String stickerId, String filePath) {
        HashMap<Integer, StickerTopicListener> hashMap = this.listeners;
        if (hashMap != null) {
            StickerTopicListener listener = hashMap.get(pageId);
            if (listener != null) {
                listener.onFileDownloaded(stickerId, filePath);
            }
        }
    }

    public void notifyRefresh(Integer pageId) {
        StickerTopicListener listener;
        HashMap<Integer, StickerTopicListener> hashMap = this.listeners;
        if (hashMap != null && (listener = (StickerTopicListener) hashMap.get(pageId)) != null) {
            listener.onRefresh();
        }
    }

    /**
     * Passes the word list and cache flag unchanged; the list may hold any StickerItem subtype.
     */
    public void notifyWordics(int pageId, List<? extends StickerItem> wordicsList, boolean fromCacheData) {
        HashMap<Integer, StickerTopicListener> hashMap = this.listeners;
        if (hashMap != null) {
            StickerTopicListener listener = hashMap.get(pageId);
            if (listener != null) {
                listener.onWordics(wordicsList, fromCacheData);
            }
        }
    }

    /**
     * The failed download's task object is passed through as the error value; nothing here
     * inspects it.
     */
    public void notifyError(int pageId, String stickerId, DownloadTask errorType) {
        HashMap<Integer, StickerTopicListener> hashMap = this.listeners;
        if (hashMap != null) {
            StickerTopicListener listener = hashMap.get(pageId);
            if (listener != null) {
                listener.onError(stickerId, errorType);
            }
        }
    }

    /**
     * The map is shared, not copied; a null map is accepted and turns every notify into a no-op.
     */
    public StickerCallbackDispatcher(HashMap<Integer, StickerTopicListener> listener) {
        this.listeners = listener;
    }
}
