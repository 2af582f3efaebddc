/*
 * Keeps a one-based page counter for the VIP order list. refresh and loadMore each launch a
 * LoadOrderListCoroutine, which updates page before FetchOrdersCoroutine reads it.
 */
package app.vip.equity.presenter;

import app.vip.order.callback.VipBaseView;

public class VipNotesPresenter extends VipBasePresenter implements VipBaseView {
    public int page = 1;

    /**
     * These static accessors let the coroutine classes read and write page.
     */
    public static final int getPage(VipNotesPresenter presenter) {
        return presenter.page;
    }

    public static final void setPage(VipNotesPresenter presenter, int page) {
        presenter.page = page;
    }

    @Override
    public void refresh() {
        loadOrderList(false);
    }

    public final void loadOrderList(boolean isLoadMore) {
        // A new coroutine is created for each call, with no check for a load already in progress.
        launch(new LoadOrderListCoroutine(isLoadMore, this, null));
    }

    @Override
    public void loadMore() {
        loadOrderList(true);
    }
}
