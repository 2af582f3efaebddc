package app.lazyload.fragment;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * The load-more list adapter (LoadStateFooterAdapter) under the name its pages use: a page hands over each
 * loaded page of items with whether more follow, and the footer shows the state.
 */
public abstract class LoadMoreAdapter<T> extends LoadStateFooterAdapter<T> {

    public final void setState(@NonNull LoadState state) {
        setLoadState(state);
    }

    public final void setLoadMoreState(@NonNull LoadState state) {
        setLoadState(state);
    }

    /** Appends a further page; the footer then offers more (COMPLETE) or tells the end (NO_DATA). */
    public final void addItems(@NonNull List<? extends T> items, boolean hasMore) {
        addData(items);
        setLoadState(hasMore ? LoadState.COMPLETE : LoadState.NO_DATA);
    }

    /** Replaces the items with a first page, as addItems does for a further one. */
    public final void setItems(@NonNull List<? extends T> items, boolean hasMore) {
        replaceData(items, false);
        setLoadState(hasMore ? LoadState.COMPLETE : LoadState.NO_DATA);
    }
}
