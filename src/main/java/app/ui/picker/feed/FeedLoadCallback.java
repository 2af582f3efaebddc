/*
 * Extends OverlayListener with the display commands a feed loader issues. These cover item pages
 * with a has-more flag, ads by placement or kind, skippable state, loading and title display,
 * overlay dismissal, reset and close, and load-result reports. The nested helper fills omitted
 * result arguments from a mask and forwards to updateFeed or refreshFeed.
 */
package app.ui.picker.feed;

import java.util.List;

import app.lazyload.fragment.overlay.OverlayListener;
import app.sticker.feed.FeedBean;

/**
 * Feed加载回调接口
 *
 */
public interface FeedLoadCallback extends OverlayListener {

    void showItems(List<FeedBean> items, boolean hasMore);

    void showPlacement(String placement);

    void showBanner();

    void showRewardVideo();

    void showInterstitial();

    void setSkippable(boolean skippable);

    void showLoading();

    void hideLoading();

    void showTitle(String errorMsg);

    void dismissOverlay();

    void resetState();

    void closeAll();

    /**
     * Both success and errorMsg may arrive as null when the helper below defaults them.
     */
    void updateFeed(Boolean success, String errorMsg);

    void refreshFeed(Boolean success, String errorMsg);

    /**
     * Helpers that apply default arguments
     */
    final class FeedLoadCallbackDefaults {
        /**
         * Bit 1 nulls success and bit 2 nulls errorMsg, so mask 3 calls updateFeed(null,
         * null); implementers must accept a null Boolean.
         */
        public static void updateFeed(FeedLoadCallback feedLoadCallback, Boolean success, String errorMsg, int defaultsMask, Object marker) {
            // A non-null marker throws UnsupportedOperationException before any argument is
            // defaulted or forwarded, so callers must pass null.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateFeed");
            }
            if ((defaultsMask & 1) != 0) {
                success = null;
            }
            if ((defaultsMask & 2) != 0) {
                errorMsg = null;
            }
            feedLoadCallback.updateFeed(success, errorMsg);
        }

        /**
         * Same mask rules as updateFeed: bit 1 nulls success, bit 2 nulls errorMsg.
         */
        public static void refreshFeed(FeedLoadCallback feedLoadCallback, Boolean success, String errorMsg, int defaultsMask, Object marker) {
            // Follows the same marker rule as updateFeed: anything non-null throws before
            // forwarding.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: refreshFeed");
            }
            if ((defaultsMask & 1) != 0) {
                success = null;
            }
            if ((defaultsMask & 2) != 0) {
                errorMsg = null;
            }
            feedLoadCallback.refreshFeed(success, errorMsg);
        }
    }
}
