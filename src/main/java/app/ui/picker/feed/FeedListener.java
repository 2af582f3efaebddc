/*
 * Extends OverlayListener with the calls a feed host answers: supplying its RecyclerView, showing
 * refresh state, receiving loaded pages, empty, retry and load-more results, and item or path
 * changes. The nested helper class gives bodies for two methods, one doing nothing and one
 * returning null. It also fills omitted load-more arguments from a mask.
 */
package app.ui.picker.feed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.lazyload.fragment.overlay.OverlayListener;
import app.sticker.feed.FeedBean;

/**
 * Feed监听器接口
 *
 */
public interface FeedListener extends OverlayListener {

    /**
     * 获取RecyclerView实例
     */
    RecyclerView getRecyclerView();

    /**
     * 设置加载状态
     */
    void setRefreshing(boolean refreshing);

    /**
     * 显示Feed项目列表
     */
    void onFeedItemsLoaded(List<FeedBean> items, boolean hasMore);

    /**
     * Feed为空
     */
    void onFeedEmpty();

    /**
     * 处理Feed重试
     */
    void onFeedRetry();

    /**
     * Feed加载更多完成
     */
    void onFeedLoadMoreComplete(Boolean isSuccess, String errorMsg);

    String getSourceName();

    void onFeedItemChanged(FeedBean feedBean, int position, int payload);

    void onFeedPathChanged(String imagePath, boolean isDelete);

    /**
     * Default implementations and default-argument helpers
     */
    final class FeedListenerDefaults {
        public static void onFeedLoadMoreComplete(FeedListener feedListener, Boolean isSuccess, String errorMsg, int defaultsMask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onFeedLoadMoreComplete");
            }
            // Bit 1 defaults isSuccess to null and bit 2 defaults errorMsg to null, so mask 3
            // reports onFeedLoadMoreComplete(null, null).
            if ((defaultsMask & 1) != 0) {
                isSuccess = null;
            }
            if ((defaultsMask & 2) != 0) {
                errorMsg = null;
            }
            feedListener.onFeedLoadMoreComplete(isSuccess, errorMsg);
        }

        /**
         * Does nothing, so an implementation that delegates here ignores an empty feed.
         */
        public static void onFeedEmpty(FeedListener feedListener) {
        }

        /**
         * Returns null, so callers of a delegating implementation must handle a missing source
         * name.
         */
        public static String getSourceName(FeedListener feedListener) {
            return null;
        }
    }
}
