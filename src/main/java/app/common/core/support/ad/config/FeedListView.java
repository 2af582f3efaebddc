package app.common.core.support.ad.config;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.sticker.feed.FeedBean;

/**
 * What a feed list page shows for its presenter: pages of feed rows, the load outcome, the empty
 * state, messages and row changes. ActivityAdLoader holds the defaults of getPageName and
 * onVipClick.
 */
public interface FeedListView {
    String getPageName();

    void onVipClick();

    void onLoadResult(Boolean complete, String error);

    void setEmptyState(boolean isEmpty);

    RecyclerView getRecyclerView();

    void onItemAction(FeedBean feed, int position, int action);

    void showMessage(String msg, boolean isEmpty);

    void updateList(List<FeedBean> data, boolean addMore);

    final class ActivityAdLoader {
        private ActivityAdLoader() {
        }

        /** The page's name in the statistics: its class name. */
        public static String getPageName(FeedListView view) {
            return view.getClass().getSimpleName();
        }

        /** A page does nothing on the VIP entry unless it says so. */
        public static void onClick(FeedListView view) {
        }
    }
}
