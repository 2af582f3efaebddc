package app.ui.picker.feed;

import java.util.List;

import app.lazyload.fragment.overlay.OverlayListener;
import app.sticker.feed.FeedBean;

/**
 * Feed加载回调接口
 *
 */
public interface FeedLoadCallback extends OverlayListener {

    void onFeedLoaded(List<FeedBean> items, boolean hasMore);

    void onError();

    void onEmpty();

    void onRetryClick();

    void setLoadingEnabled(boolean enable);

    void onRefreshStart();

    void onRefreshError(String errorMsg);

    void onLoadMoreStart();

    void onLoadMoreEnd();

    void onRefresh();

    /**
     * success is a boxed Boolean and may be null, not just true or false.
     */
    void onRefreshComplete(Boolean success, String errorMsg);

    void onLoadMoreComplete(Boolean success, String errorMsg);

    /**
     * Helpers that apply default arguments
     */
    final class FeedLoadCallbackDefaults {
        /**
         * Bit 1 nulls success and bit 2 nulls errorMsg, so mask 3 calls onRefreshComplete(null,
         * null); implementers must accept a null Boolean.
         */
        public static void onRefreshComplete(FeedLoadCallback feedLoadCallback, Boolean success, String errorMsg, int defaultsMask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onRefreshComplete");
            }
            if ((defaultsMask & 1) != 0) {
                success = null;
            }
            if ((defaultsMask & 2) != 0) {
                errorMsg = null;
            }
            feedLoadCallback.onRefreshComplete(success, errorMsg);
        }

        /**
         * Same mask rules as onRefreshComplete: bit 1 nulls success, bit 2 nulls errorMsg.
         */
        public static void onLoadMoreComplete(FeedLoadCallback feedLoadCallback, Boolean success, String errorMsg, int defaultsMask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onLoadMoreComplete");
            }
            if ((defaultsMask & 1) != 0) {
                success = null;
            }
            if ((defaultsMask & 2) != 0) {
                errorMsg = null;
            }
            feedLoadCallback.onLoadMoreComplete(success, errorMsg);
        }
    }
}
