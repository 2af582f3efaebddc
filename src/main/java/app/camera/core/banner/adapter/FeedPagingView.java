package app.camera.core.banner.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.sticker.feed.FeedBean;
import kotlin.jvm.internal.Intrinsics;

/**
 * Paging screen that also exposes its list view and accepts feed data.
 */
public interface FeedPagingView extends PagingScreen {
    RecyclerView getRecyclerView();

    void setFeeds(List<FeedBean> list);

    final class DefaultImpls {
        // Default body of setFeeds: only checks its arguments.
        public static void setFeeds(FeedPagingView feedPagingView, List<FeedBean> list) {
            Intrinsics.checkNotNullParameter(feedPagingView, "this");
            Intrinsics.checkNotNullParameter(list, "list");
        }
    }

    void updateFeeds(List<FeedBean> list, boolean z);
}
