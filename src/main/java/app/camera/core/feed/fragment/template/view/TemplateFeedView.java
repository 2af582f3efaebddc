package app.camera.core.feed.fragment.template.view;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.sticker.feed.FeedBean;

/**
 * The template feed as its presenter drives it: the load states of the page, the pages of cards,
 * and the results of a refresh and of a further page.
 */
public interface TemplateFeedView {
    void onLoading();

    void onDataReady();

    void onEmptyData();

    void onNetError(String message);

    RecyclerView getRecyclerView();

    void appendTemplates(List<FeedBean> list, boolean hasNextPage);

    /** refreshDone: true with cards, false without; msg: an error message, or null. */
    void onRefreshDone(Boolean refreshDone, String msg);

    /** isSuccess: true when more pages follow, false at the end, null on an error (with msg). */
    void onLoadMoreResult(Boolean isSuccess, String msg);

    /** Shows the refresh indicator when the list is at its top; false when it is not. */
    boolean tryStartRefresh();
}
