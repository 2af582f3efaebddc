/*
 * Routes list-loading and sticker-download events to the StickerListAdapter registered under a
 * page index in a shared SparseArray. Each dispatch method looks the adapter up by index and
 * forwards its arguments unchanged. When no adapter is registered at that index, the event is
 * dropped silently. releaseAll walks every registered adapter and clears its three listener
 * fields, so later callbacks no longer reach outside code.
 */
package app.sticker.pager.list;

import android.util.SparseArray;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

import app.sticker.resource.item.StickerItem;
import app.sticker.resource.item.StickerCategory;
import app.sticker.list.StickerListAdapter;
import com.liulishuo.filedownloader.BaseDownloadTask;

import kotlin.jvm.internal.Intrinsics;

public final class StickerCallbackDispatcher {
    /**
     * Keys are page indices and values their list adapters; the array is the one passed to the
     * constructor, not a copy.
     */
    public final SparseArray<StickerListAdapter> adapters;

    /**
     * A null index is ignored; only a non-null one is unboxed for the lookup.
     */
    public void dispatchFirst(@Nullable Integer index) {
        if (index == null) {
            return;
        }
        // The null default makes an unregistered index yield null, so the notification is skipped
        // rather than failing.
        StickerListAdapter adapter = adapters.get(index, null);
         if(null != adapter){
                adapter.notifyDataState();
         }
    }

    public void dispatchSecond(@Nullable Integer index) {
        if (index == null) {
            return;
        }
        StickerListAdapter adapter = adapters.get(index, null);
        if(null != adapter){
            adapter.notifyDataStateOnError();
        }
    }

    public void dispatchThird(@Nullable Integer index) {
        if (index == null) {
            return;
        }
        StickerListAdapter adapter = adapters.get(index, null);
        if(null != adapter){
            adapter.finishLoad();
        }
    }

    /**
     * The failed download task is handed over as is, keyed by sticker id.
     */
    public void dispatchError(int index, @NotNull String stickerId, @NotNull BaseDownloadTask error) {
        Intrinsics.checkNotNullParameter(stickerId, "stickerId");
        Intrinsics.checkNotNullParameter(error, "error");
        StickerListAdapter adapter = adapters.get(index, null);
        if(null != adapter){
            adapter.onDownloadError(stickerId, error);
        }
    }

    /**
     * Progress goes through without any range check here, so the adapter sees whatever value the
     * caller sends.
     */
    public void updateProgress(int index, @NotNull String stickerId, int progress) {
        Intrinsics.checkNotNullParameter(stickerId, "stickerId");
        StickerListAdapter adapter = adapters.get(index, null);
        if(null != adapter){
            adapter.updateProgress(stickerId, progress);
        }

    }


    // Detaches the listeners from every adapter.
    public final void releaseAll(){
        int size = adapters.size();
        if(size > 0){
            // Visits positions 0 to size minus one, with size read once before the loop, and
            // breaks after the last; for three adapters it runs with i at 0, 1 and 2.
            for(int i = 0;; i++){
                adapters.keyAt(i);
                StickerListAdapter u = adapters.valueAt(i);
                u.setListener(null);
                u.setOutputCallback(null);
                u.setAdapterListener(null);
                if(i+1 >= size){
                    break;
                }
            }
        }
    }


    public void dispatchFile(int index, @NotNull String stickerId, @NotNull String filePath) {
        Intrinsics.checkNotNullParameter(stickerId, "stickerId");
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        StickerListAdapter adapter = adapters.get(index, null);
        if(null != adapter){
            adapter.onDownloadSuccess(stickerId, filePath);
        }

    }

    /**
     * Only the list and touchOut reach loadTopics.
     */
    public void setTopics(int index, @NotNull List<StickerCategory> stickerTopicsList, boolean touchOut, boolean other) {
        Intrinsics.checkNotNullParameter(stickerTopicsList, "stickerTopicsList");
        StickerListAdapter adapter = adapters.get(index, null);
        if(null != adapter){
            adapter.loadTopics(stickerTopicsList, touchOut);
        }
    }


    /**
     * The item list and translation flag are forwarded to loadWords.
     */
    public void setItems(int index, @NotNull List<? extends StickerItem> wordicsList, boolean translation) {
        Intrinsics.checkNotNullParameter(wordicsList, "wordicsList");
        StickerListAdapter adapter = adapters.get(index, null);
        if(null != adapter){
            adapter.loadWords(wordicsList, translation);
        }
    }

    public StickerCallbackDispatcher(@NotNull SparseArray<StickerListAdapter> resourceAdapterMap) {
        Intrinsics.checkNotNullParameter(resourceAdapterMap, "mResourceRecyclerViewAdapterMap");
        this.adapters = resourceAdapterMap;
    }
}
