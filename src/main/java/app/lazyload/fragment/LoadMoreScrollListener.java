/*
 * Triggers automatic load-more on a footer adapter when a list stops scrolling near its end.
 * onScrolled records the last completely visible position for the current layout manager, and
 * onScrollStateChanged reads it once scrolling becomes idle. If the adapter's load state allows,
 * the state moves to LOADING and the adapter's retry callback runs to fetch more.
 */
package app.lazyload.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import org.jetbrains.annotations.NotNull;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// 自动加载更多的滚动监听
public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Held weakly so the listener does not keep the adapter alive; if the adapter has been
     * collected, the scroll events do nothing.
     */
    public final WeakReference<LoadStateFooterAdapter<?>> adapterRef;

    /**
     * Reusable buffer holding one position per span, allocated on first use with the span count at
     * that time.
     */
    public int[] lastPositions;

    public int lastVisibleItem;

    public LoadMoreScrollListener(@NotNull LoadStateFooterAdapter<?> adapter) {
        adapterRef = new WeakReference<>(adapter);
    }

    @Override
    public void onScrollStateChanged(@NotNull RecyclerView recyclerView, int newState) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) return;

        // Counts the child views currently laid out, not all items; more than one must be present
        // before loading is triggered.
        int totalItem = layoutManager.getChildCount();
        int itemCount = layoutManager.getItemCount();

        // Example: with itemCount 20, loading starts once the last fully visible position is 18 or
        // 19.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && totalItem > 1
                && lastVisibleItem >= itemCount - 2) {
            LoadStateFooterAdapter<?> adapter = adapterRef.get();
            if (adapter == null) return;

            // Setting LOADING before the callback runs keeps further idle events from starting a
            // second load. NO_DATA restarts loading only when load-more is enabled.
            if (adapter.getLoadState() == LoadState.COMPLETE
                    || adapter.getLoadState() == LoadState.NET_ERROR
                    || (adapter.isLoadMoreEnabled() && adapter.getLoadState() == LoadState.NO_DATA)) {
                adapter.setLoadState(LoadState.LOADING);
                Function0<Unit> loadMoreCallback = adapter.getRetryCallback();
                if (loadMoreCallback != null) {
                    loadMoreCallback.invoke();
                }
            }
        }
    }

    @Override
    public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
            if (lastPositions == null) {
                lastPositions = new int[spanCount];
            }
            ((StaggeredGridLayoutManager) layoutManager).findLastCompletelyVisibleItemPositions(lastPositions);
            // A staggered grid reports one position per span, and the furthest one counts, e.g.
            // {7, 9} gives 9.
            lastVisibleItem = findMax(lastPositions);
        } else if (layoutManager instanceof GridLayoutManager) {
            lastVisibleItem = ((GridLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
        } else {
            // Any other layout manager fails on the first scroll event.
            throw new RuntimeException("Unsupported LayoutManager.");
        }
    }

    /**
     * 描述：取数组中的最大值
     *
     * @param lastPositions 数组
     * @return int max
     */
    public final int findMax(int[] lastPositions) {
        if (lastPositions == null) return 0;

        // Starts from the first span's value and keeps the largest value seen.
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

}
