/*
 * Shows a pull-to-refresh, paged list of template cards. onCreate reads the title, creates one
 * TemplateListPresenter that serves both as the activity's presenter and as cardListener, builds
 * the views and then asks it for the first page. Every data request (first load, refresh, next
 * page, reload) goes through cardListener. The presenter reports back through the overridden
 * callbacks, which stop the refresh spinner and switch the state view or the adapter's load-more
 * state. Three inner function objects connect the adapter's empty, retry and item-click actions to
 * this activity.
 */
package app.share;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.filter.camera.lite.R;

import java.util.List;

import app.lazyload.fragment.DialogHostActivity;
import app.lazyload.fragment.LoadMoreAdapter;
import app.lazyload.fragment.LoadState;
import app.core.ui.util.ToastUtils;
import app.core.ui.feature.template.list.OpenResKt;
import app.core.ui.feature.template.list.adapter.ExecutorHolder;
import app.template.feed.CardEventListener;
import app.template.feed.TemplateListPresenter;
import app.core.ui.feature.template.list.view.FilterGroup;
import app.stats.bridge.EventReportKt;
import app.sticker.resource.item.StickerItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class TemplateListActivity extends DialogHostActivity implements FilterGroup {
    /**
     * Null until initViews runs. Callbacks that arrive earlier skip the adapter, because they
     * null-check it.
     */
    public ExecutorHolder adapter;
    /**
     * From the extra_title extra. A null or blank value keeps the title bar's own title.
     */
    public String title;
    
    /**
     * The same presenter instance passed to setPresenter. It is null-checked everywhere it is
     * used.
     */
    public CardEventListener cardListener;

    @Override
    public int getLayoutId() {
        return com.lanvorio.mmcameracts.R.layout.bh;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.title = getIntent().getStringExtra("extra_title");
        TemplateListPresenter presenter = new TemplateListPresenter();
        setPresenter(presenter);
        Unit unit = Unit.INSTANCE;
        this.cardListener = presenter;
        // initViews must run before loadData. Otherwise a result delivered at once would find
        // adapter null, and showContent would drop the items.
        initViews();
        CardEventListener cardEventListener = this.cardListener;
        if (cardEventListener != null) {
            cardEventListener.loadData();
        }
        // One page event is reported per onCreate, after the first load is requested.
        EventReportKt.reportEvent("material_card", "create_page_more", null, null, null, null, null, null, null, "template", null, null, 3580, null);
    }

    public final void initViews() {
        // isBlank treats whitespace as empty, so a title like "  " is not applied.
        if (title != null && !StringsKt.isBlank(title)) {
            CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.title_bar);
            if (commonTitleBar != null) {
                commonTitleBar.setTitle(title);
            }
        }
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        if (titleBar != null) {
            titleBar.setBackClickListener(v -> backClick(this, v));
        }
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        if (refreshLayout != null) {
            refreshLayout.setColorSchemeColors(ContextCompat.getColor(refreshLayout.getContext(), com.lanvorio.mmcameracts.R.color.c1));
            // A pull gesture calls refresh on the presenter, and every result callback below stops
            // the spinner.
            refreshLayout.setOnRefreshListener(() -> refreshData(this));
        }
        ExecutorHolder templateAdapter = new ExecutorHolder();
        // The empty action calls loadData to reload the first page, and the retry action calls
        // loadMore to ask for the next page.
        templateAdapter.setEmptyAction(new FirstLoad());
        templateAdapter.setRetryAction(new NextLoad());
        // Tapping a card opens that template and reports a card event.
        templateAdapter.setItemClickAction(new ItemClick());
        Unit unit = Unit.INSTANCE;
        this.adapter = templateAdapter;
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_template_list);
        if (recyclerView != null) {
            recyclerView.setAdapter(this.adapter);
        }
        ExceptionStateView stateView = (ExceptionStateView) findViewById(R.id.page_load_state_view);
        if (stateView != null) {
            // The state view's reload button asks for the first page again.
            stateView.setReloadOnclickListener(new ExceptionStateView.ReloadListener() {
                @Override
                public void onReload() {
                    CardEventListener eventListener = TemplateListActivity.this.cardListener;
                    if (eventListener != null) {
                        eventListener.loadData();
                    }
                }
            });
        }
    }

    /**
     * Static helpers take the activity explicitly. The null check fails fast if it is missing.
     */
    public static final void backClick(TemplateListActivity activity, View it) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.onBackPressed();
    }

    public static final void refreshData(TemplateListActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        CardEventListener eventListener = activity.cardListener;
        if (eventListener != null) {
            eventListener.refresh();
        }
    }

    @Override
    public void showContent(List<? extends StickerItem> contentList, boolean hasMore) {
        Intrinsics.checkNotNullParameter(contentList, "contentList");
        // Only this callback checks for a destroyed or finishing activity. Items arriving then are
        // dropped.
        if (!isDestroyed() && !isFinishing()) {
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            LoadMoreAdapter loadMoreAdapter = this.adapter;
            if (loadMoreAdapter != null) {
                // hasMore tells the adapter whether another page can be requested.
                loadMoreAdapter.setItems(contentList, hasMore);
            }
        }
    }

    @Override
    public void onDataLoaded() {
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        ExceptionStateView exceptionStateView = (ExceptionStateView) findViewById(R.id.page_load_state_view);
        if (exceptionStateView != null) {
            // Data is shown and the loading, error or empty layouts are hidden.
            exceptionStateView.setLayoutState(ExceptionStateView.LayoutState.DATA);
        }
    }

    @Override
    public void onDismiss() {
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        ExceptionStateView exceptionStateView = (ExceptionStateView) findViewById(R.id.page_load_state_view);
        if (exceptionStateView != null) {
            // Maps a failed load to the no-network layout.
            exceptionStateView.setLayoutState(ExceptionStateView.LayoutState.NO_NET);
        }
    }

    @Override
    public void onRefreshResult(Boolean success, String message) {
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        // A non-blank message wins and shows the fixed a1j string, not the message itself. For
        // example, success=false with message "x" shows a1j. Otherwise false shows o1, and true or
        // null scrolls to the top.
        if (message != null && !StringsKt.isBlank(message)) {
            ToastUtils.showToast(this, getString(com.lanvorio.mmcameracts.R.string.a1j));
        } else if (Intrinsics.areEqual(success, false)) {
            ToastUtils.showToast(this, getString(com.lanvorio.mmcameracts.R.string.o1));
        } else {
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_template_list);
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    @Override
    public void onLoadMoreResult(Boolean hasMore, String message) {
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        // A null hasMore means a failed page. Only a non-blank message sets NET_ERROR and toasts
        // that message, so a null or blank message leaves the load-more state unchanged. true
        // gives COMPLETE and false gives NO_DATA.
        if (hasMore == null) {
            if (message != null && !StringsKt.isBlank(message)) {
                LoadMoreAdapter loadMoreAdapter = this.adapter;
                if (loadMoreAdapter != null) {
                    loadMoreAdapter.setLoadMoreState(LoadState.NET_ERROR);
                }
                ToastUtils.showToast(this, message);
            }
        } else if (Intrinsics.areEqual(hasMore, true)) {
            LoadMoreAdapter loadMoreAdapter2 = this.adapter;
            if (loadMoreAdapter2 != null) {
                loadMoreAdapter2.setLoadMoreState(LoadState.COMPLETE);
            }
        } else if (Intrinsics.areEqual(hasMore, false)) {
            LoadMoreAdapter loadMoreAdapter3 = this.adapter;
            if (loadMoreAdapter3 != null) {
                loadMoreAdapter3.setLoadMoreState(LoadState.NO_DATA);
            }
        }
    }

    @Override
    public void onShow() {
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        ExceptionStateView exceptionStateView = (ExceptionStateView) findViewById(R.id.page_load_state_view);
        if (exceptionStateView != null) {
            // The empty layout is shown without a retry option.
            exceptionStateView.setLayoutState(ExceptionStateView.LayoutState.EMPTY_NO_TRY);
        }
    }

    @Override
    public void onHide() {
        ExceptionStateView exceptionStateView = (ExceptionStateView) findViewById(R.id.page_load_state_view);
        if (exceptionStateView != null) {
            // Shows the loading layout but leaves the refresh spinner as it is.
            exceptionStateView.setLayoutState(ExceptionStateView.LayoutState.LOADING);
        }
    }


    /**
     * Kotlin-style function object used as the adapter's empty action. Its loadNext reloads the
     * first page.
     */
    class FirstLoad extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            loadNext();
            return Unit.INSTANCE;
        }

        FirstLoad() {
            // Arity 0, matching Function0.
            super(0);
        }

        public final void loadNext() {
            CardEventListener eventListener = TemplateListActivity.this.cardListener;
            if (eventListener != null) {
                eventListener.loadData();
            }
        }
    }


    /**
     * Function object set as the adapter's retry action. It asks the presenter for the next page.
     */
    class NextLoad extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            loadNext();
            return Unit.INSTANCE;
        }

        NextLoad() {
            super(0);
        }

        public final void loadNext() {
            CardEventListener eventListener = TemplateListActivity.this.cardListener;
            if (eventListener != null) {
                eventListener.loadMore();
            }
        }
    }


    /**
     * Function object set as the adapter's item-click action, with arity 1. invoke casts its
     * argument to StickerItem.
     */
    class ItemClick extends Lambda implements Function1 {
        @Override
        public Object invoke(Object obj) {
            onItemClick((StickerItem) obj);
            return Unit.INSTANCE;
        }

        ItemClick() {
            super(1);
        }

        public final void onItemClick(StickerItem it) {
            Intrinsics.checkNotNullParameter(it, "it");
            // The topic id is passed as its decimal string, together with the display name and
            // category.
            OpenResKt.openTemplate(TemplateListActivity.this, it.getDisplayName(), String.valueOf(it.getTopicId()), it.getCategory());
            // The report uses the same display name that opened the template.
            EventReportKt.reportCardEvent("material_card", "create_page_more", it.getDisplayName(), null, null, null, null, null, null, "cutout_template", "picture", null, null, 6648, null);
        }
    }
}
