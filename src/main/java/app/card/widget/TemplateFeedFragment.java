package app.card.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.filter.camera.lite.R;

import java.util.List;

import app.share.LayoutStateView;

import app.mine.presenter.TagTemplateFeedPresenter;
import app.camera.tabs.TabActions;
import app.camera.core.StringDecoder;
import app.config4.FeatureConfig;
import app.lazyload.ui.core.model.data.template.bean.TemplateItem;
import app.lazyload.ui.core.mvp.view.contract.LoadMoreView;
import app.lazyload.ui.core.mvp.view.contract.TemplateFeedView;
import app.lazyload.fragment.BaseFragment;
import app.lazyload.fragment.BaseRecyclerAdapter;
import app.ad.util.DisplayUtils;
import app.lazyload.fragment.LoadMoreAdapter;
import app.lazyload.fragment.LoadState;
import app.lazyload.ui.toast.ToastUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Lambda;

public final class TemplateFeedFragment extends BaseFragment implements TemplateFeedView, LayoutStateView.ReloadListener {

    public TagTemplateFeedPresenter presenter;

    public boolean firstLoad = true;
    public int mCropSubMenu = -1;

    public TabActions tabActions;

    /**
     * 信息流适配器
     */
    public CardItemDelegate adapter;

    static {
        StringDecoder.decode("");
    }

    public TemplateFeedFragment() {
    }

    public static final TagTemplateFeedPresenter getPresenter(TemplateFeedFragment fragment) {
        return fragment.presenter;
    }

    public static final TabActions getTabActions(TemplateFeedFragment fragment) {
        return fragment.tabActions;
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setContentLayout(com.lanvorio.mmcameracts.R.layout.z7);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TagTemplateFeedPresenter p = new TagTemplateFeedPresenter(mCropSubMenu);
        attachPresenter(p);
        presenter = p;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RecyclerView rvFeedList = getView() == null ? null : (RecyclerView) getView().findViewById(R.id.rv_template_feed);
        if (rvFeedList != null) {
            rvFeedList.setAdapter(null);
        }
        adapter = null;
        presenter = null;
    }

    public TemplateFeedFragment(int cropSubMenu) {
        this();
        mCropSubMenu = cropSubMenu;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstLoad) {
            TagTemplateFeedPresenter p = presenter;
            if (p != null) {
                p.loadData();
            }
            firstLoad = false;
            return;
        }

        if (Intrinsics.areEqual((presenter == null ? null : presenter.needRefresh()), (true ))) {
            TagTemplateFeedPresenter p = presenter;
            if (p == null) {
                return;
            }
            p.loadData();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, StringDecoder.decode(""));
        super.onViewCreated(view, savedInstanceState);
        if (presenter == null) {
            TagTemplateFeedPresenter p = new TagTemplateFeedPresenter(mCropSubMenu);
            attachPresenter(p);
            presenter = p;
            firstLoad = true;
        }
        setupRecyclerView();
    }

    @Override
    public void onShow() {
        LayoutStateView stateView = getView() == null ? null : (LayoutStateView) getView().findViewById(R.id.page_load_state_view);
        if (stateView != null) {
            stateView.setLayoutState(LayoutStateView.LayoutState.EMPTY_NO_TRY);
        }
    }

    public final void setTabActions(TabActions a) {
        tabActions = a;
    }

    public final void showPresenter() {
        TagTemplateFeedPresenter p = presenter;
        if (p != null) {
            p.onShow();
        }
    }

    public void scrollToTop() {
        RecyclerView rv = getView() == null ? null : (RecyclerView) getView().findViewById(R.id.rv_template_feed);
        if (rv != null) {
            rv.stopScroll();
        }

        RecyclerView rvFeedList = getView() == null ? null : (RecyclerView) getView().findViewById(R.id.rv_template_feed);
        if (rvFeedList != null) {
            rvFeedList.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onHide() {
        LayoutStateView stateView = getView() == null ? null : (LayoutStateView) getView().findViewById(R.id.page_load_state_view);
        if (stateView != null) {
            stateView.setLayoutState(LayoutStateView.LayoutState.LOADING);
        }
    }

    @Override
    public void onReload() {
        TagTemplateFeedPresenter p = presenter;
        if (p != null) {
            p.loadData();
        }
    }

    public final void setupRecyclerView() {
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, 1);
        if (FeatureConfig.isEnabled()) {
            ((RecyclerView) (getView() == null ? null : getView().findViewById(R.id.rv_template_feed))).setBackgroundColor(-1);
        } else {
            ((RecyclerView) (getView() == null ? null : getView().findViewById(R.id.rv_template_feed))).setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
        }
        ((RecyclerView) (getView() == null ? null : getView().findViewById(R.id.rv_template_feed))).setLayoutManager(staggeredGridLayoutManager);

        CardItemDelegate a = new CardItemDelegate();
        a.setShowLoading(true);
        final class RetryAction extends Lambda implements Function0 {
            public final CardItemDelegate feedAdapter;

            @Override
            public Object invoke() {
                invoke_2();
                return Unit.INSTANCE;
            }

            public final void invoke_2() {
                // A short list reports no more data instead of loading another page
                if (feedAdapter.getItemCount() <= 5) {
                    LoadMoreView.DefaultImpls.onLoadResult$default(TemplateFeedFragment.this, Boolean.FALSE, null, 2, null);
                } else {
                    TagTemplateFeedPresenter p = getPresenter(TemplateFeedFragment.this);
                    if (p != null) {
                        p.loadMore();
                    }
                }
            }

            public RetryAction(CardItemDelegate feedAdapter) {
                super(0);
                this.feedAdapter = feedAdapter;
            }
        }
        a.setOnRetry(new RetryAction(a));
        final class RefreshAction extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                invoke_2();
                return Unit.INSTANCE;
            }

            public final void invoke_2() {
                TagTemplateFeedPresenter p = getPresenter(TemplateFeedFragment.this);
                if (p != null) {
                    p.onShow();
                }
            }

            public RefreshAction() {
                super(0);
            }
        }
        a.setOnRefresh(new RefreshAction());
        final class SearchAction extends Lambda implements Function1 {
            @Override
            public Object invoke(Object p1) {
                invoke_2((String) p1);
                return Unit.INSTANCE;
            }

            public final void invoke_2(String it) {
                Intrinsics.checkNotNullParameter(it, StringDecoder.decode(""));
                TagTemplateFeedPresenter p = getPresenter(TemplateFeedFragment.this);
                if (p != null) {
                    p.onSearch(it);
                }
            }

            public SearchAction() {
                super(1);
            }
        }
        a.setCallback(new SearchAction());
        a.setCategory(mCropSubMenu);
        adapter = a;
        RecyclerView recyclerView;
        recyclerView = getView() == null ? null : (RecyclerView) getView().findViewById(R.id.rv_template_feed);

        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                    Intrinsics.checkNotNullParameter(recyclerView, StringDecoder.decode(""));
                    super.onScrollStateChanged(recyclerView, state);
                    if (state == RecyclerView.SCROLL_STATE_IDLE) {
                        TabActions tabActions = getTabActions(TemplateFeedFragment.this);
                        if (tabActions != null) {
                            tabActions.onScrollIdle();
                            return;
                        }
                        return;
                    }
                    TabActions tabActions = getTabActions(TemplateFeedFragment.this);
                    if (tabActions != null) {
                        tabActions.onScrolling();
                    }
                }
            });
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    Intrinsics.checkNotNullParameter(outRect, StringDecoder.decode(""));
                    Intrinsics.checkNotNullParameter(view, StringDecoder.decode(""));
                    Intrinsics.checkNotNullParameter(parent, StringDecoder.decode(""));
                    Intrinsics.checkNotNullParameter(state, StringDecoder.decode(""));
                    // Top spacing for the first row of the two-column grid
                    if (parent.getChildAdapterPosition(view) < 2) {
                        Context context = view.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, StringDecoder.decode(""));
                        outRect.top = (int) DisplayUtils.dpToPx(context, 10.0F);
                    }
                }
            });
        }
        LayoutStateView stateView = getView() == null ? null : (LayoutStateView) getView().findViewById(R.id.page_load_state_view);
        if (stateView != null) {
            stateView.setReloadOnclickListener(this);
        }
    }

    @Override
    public void onRefreshResult(Boolean isEnd, String message) {
        if (!isViewAvailable()) {
            return;
        }

        boolean isMessageNotEmpty = message != null && !StringsKt.isBlank(message);

        if (isMessageNotEmpty) {
            ToastUtils.show(requireContext(), getString(com.lanvorio.mmcameracts.R.string.a1j));
            return;
        }
        if (Intrinsics.areEqual(isEnd, (false ))) {
            LayoutStateView stateView = getView() == null ? null : (LayoutStateView) getView().findViewById(R.id.page_load_state_view);
            if (stateView != null) {
                stateView.setLayoutState(LayoutStateView.LayoutState.EMPTY_NO_TRY);
            }
            ToastUtils.show(requireContext(), getString(com.lanvorio.mmcameracts.R.string.o1));
        } else {
            RecyclerView rvFeedList = getView() == null ? null : (RecyclerView) getView().findViewById(R.id.rv_template_feed);
            if (rvFeedList != null) {
                rvFeedList.scrollToPosition(0);
            }
        }
    }

    @Override
    public void onNetError(String message) {
        Intrinsics.checkNotNullParameter(message, StringDecoder.decode(""));
        LayoutStateView stateView = getView() == null ? null : (LayoutStateView) getView().findViewById(R.id.page_load_state_view);
        if (stateView != null) {
            stateView.setLayoutState(LayoutStateView.LayoutState.NO_NET);
        }
    }

    @Override
    public void onDataLoaded() {
        LayoutStateView stateView = getView() == null ? null : (LayoutStateView) getView().findViewById(R.id.page_load_state_view);
        if (stateView != null) {
            stateView.setLayoutState(LayoutStateView.LayoutState.DATA);
        }
    }

    @Override
    public boolean canScrollUp() {
        RecyclerView recyclerView = (RecyclerView)(getView() == null ? null : (RecyclerView)getView().findViewById(R.id.rv_template_feed));
        if (recyclerView.getScrollY() == 0) {
        }
        return false;
    }

    @Override
    public void onItemsLoaded(List<? extends TemplateItem> items, boolean hasMore) {
        Intrinsics.checkNotNullParameter(items, StringDecoder.decode(""));
        if (!isViewAvailable()) {
            return;
        }
        BaseRecyclerAdapter a = adapter;
        if (a != null) {
            a.setItems(items);
        }
    }

    @Override
    public void onLoadResult(Boolean isEnd, String message) {
        if (!isViewAvailable()) {
            return;
        }
        if (isEnd == null) {
            boolean isMessageNotEmpty = message != null && !StringsKt.isBlank(message);
            if (isMessageNotEmpty) {
                LoadMoreAdapter a = adapter;
                if (a != null) {
                    a.setLoadState(LoadState.NET_ERROR);
                }
                ToastUtils.show(requireContext(), message);
            }
        } else if (Intrinsics.areEqual(isEnd, (true ))) {
            LoadMoreAdapter a = adapter;
            if (a != null) {
                a.setLoadState(LoadState.COMPLETE);
            }
        } else if (Intrinsics.areEqual(isEnd, (false ))) {
            LoadMoreAdapter a = adapter;
            if (a != null) {
                a.setLoadState(LoadState.NO_DATA);
            }
        }
    }
}
