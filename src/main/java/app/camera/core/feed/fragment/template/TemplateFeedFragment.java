/*
 * Shows a paged, two-column staggered grid of feed items and relays its lifecycle and user actions
 * to a TemplateFeedPresenter built in onViewCreated. The presenter reports back through the
 * TemplateFeedView callbacks. These switch the exception state view, stop or start the
 * swipe-refresh spinner and set the adapter's load-more state. When scrolling stops, visible items
 * are reported once per id through the exposure tracking in exposedIds, and the adapter is told
 * which range is fully visible. Destroying the view drops the adapter and presenter and clears
 * firstResumed, so a rebuilt view starts loading from the first page again.
 */
package app.camera.core.feed.fragment.template;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.filter.camera.lite.R;

import java.util.HashSet;
import java.util.List;

import app.share.ExceptionStateView;

import app.lazyload.fragment.BaseFragment;
import app.lazyload.fragment.LoadState;
import app.camera.core.feed.fragment.template.view.TemplateFeedView;
import app.feed.adapter.TemplateFeedAdapter;
import app.sticker.resource.item.StickerItem;
import app.sticker.feed.FeedBean;
import app.feed.material.insert.MaterialHitCounter;
import app.promotion.PromotionInfo;
import app.ads.listener.CountListener;
import app.stats.bridge.EventReportKt;
import app.lazyload.common.toast.ToastUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * Implements ReloadListener so the state view's reload tap can call onReload on this fragment.
 */
public final class TemplateFeedFragment extends BaseFragment implements TemplateFeedView, ExceptionStateView.ReloadListener {

    /**
     * Created anew in each onViewCreated and nulled in onDestroyView. Every use checks for null,
     * so callbacks arriving after the view is gone do nothing.
     */
    public TemplateFeedPresenter presenter;

    /**
     * Enabled when scrolling settles and disabled while it moves. Nothing in this class assigns
     * it, so those calls are skipped while it is null.
     */
    public LoadMoreAction loadMoreAction;

    /**
     * Guards the one first-page load per view in onResume. It is reset in onDestroyView.
     */
    public boolean firstResumed;

    /**
     * Built in initViews and attached to the list. The presenter and layout callbacks all reach
     * the grid data through it.
     */
    public TemplateFeedAdapter adapter;

    //反复复用，不用每次new出来
    public final int[] positions = new int[2];

    /**
     * Ids already sent as exposure events, which keeps each item or banner to one report. Nothing
     * here clears it, so it outlives view rebuilds for this fragment instance.
     */
    public final HashSet<String> exposedIds = new HashSet<>();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RecyclerView recyclerView = getView() == null ? null : getView().findViewById(R.id.rv_template_feed);
        if (recyclerView != null) {
            // Detaches the adapter so the old RecyclerView stops holding it once the field below
            // is cleared.
            recyclerView.setAdapter(null);
        }
        adapter = null;
        // The presenter is released with the view; onViewCreated makes a new one for a rebuilt
        // view, which then loads its first page again.
        presenter = null;
        firstResumed = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first page is loaded only on the first resume of each view. Later resumes only
        // forward onResume to the presenter.
        if (!firstResumed) {
            if (presenter != null) {
                presenter.loadFirstPage();
            }
            firstResumed = true;
        }
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (adapter != null) {
            // Forwards onStop so the adapter can react to the fragment leaving the screen.
            adapter.onStop();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter must exist before initViews, because the listeners built there reach it
        // through this field when they run.
        presenter = new TemplateFeedPresenter();
        addLoader(presenter);
        initViews();
    }

    public void refreshFeed() {
        if (presenter != null) {
            presenter.refresh();
        }
    }

    @Override
    public void onReload() {
        if (presenter != null) {
            presenter.loadFirstPage();
        }
    }

    @Override
    public void onEmptyData() {
        SwipeRefreshLayout refreshLayout = getView() == null ? null : getView().findViewById(R.id.refresh_layout);
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        ExceptionStateView exceptionStateView = getView() == null ? null : getView().findViewById(R.id.page_load_state_view);
        if (exceptionStateView != null) {
            exceptionStateView.setLayoutState(ExceptionStateView.LayoutState.EMPTY_NO_TRY);
        }
    }

    @Override
    public void onLoading() {
        ExceptionStateView exceptionStateView = getView() == null ? null : getView().findViewById(R.id.page_load_state_view);
        if (exceptionStateView != null) {
            exceptionStateView.setLayoutState(ExceptionStateView.LayoutState.LOADING);
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        // Gives the presenter the list, or null once the view has been destroyed.
        return getView() == null ? null : getView().findViewById(R.id.rv_template_feed);
    }

    @Override
    public void onDataReady() {
        ExceptionStateView exceptionStateView = getView() == null ? null : getView().findViewById(R.id.page_load_state_view);
        if (exceptionStateView != null) {
            exceptionStateView.setLayoutState(ExceptionStateView.LayoutState.DATA);
        }
    }

    @Override
    public void onNetError(String message) {
        SwipeRefreshLayout refreshLayout = getView() == null ? null : getView().findViewById(R.id.refresh_layout);
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        ExceptionStateView exceptionStateView = getView() == null ? null : getView().findViewById(R.id.page_load_state_view);
        if (exceptionStateView != null) {
            exceptionStateView.setLayoutState(ExceptionStateView.LayoutState.NO_NET);
        }
    }

    @Override
    public void onRefreshDone(Boolean refreshDone, String msg) {
        if (!isUsable()) {
            return;
        }
        SwipeRefreshLayout refreshLayout = getView() == null ? null : getView().findViewById(R.id.refresh_layout);
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        // For example, msg "timeout" with refreshDone TRUE still takes this toast branch and does
        // not scroll.
        if (msg != null && !StringsKt.isBlank(msg)) {
            ToastUtils.show(requireContext(), getString(com.lanvorio.mmcameracts.R.string.a1j));
        } else if (Boolean.FALSE.equals(refreshDone)) {
            ToastUtils.show(requireContext(), getString(com.lanvorio.mmcameracts.R.string.o1));
            ExceptionStateView exceptionStateView = getView() == null ? null : getView().findViewById(R.id.page_load_state_view);
            if (exceptionStateView != null) {
                exceptionStateView.setLayoutState(ExceptionStateView.LayoutState.EMPTY_NO_TRY);
            }
        } else {
            RecyclerView recyclerView = getView() == null ? null : getView().findViewById(R.id.rv_template_feed);
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void appendTemplates(List<FeedBean> list, boolean hasNextPage) {
        if (!isUsable()) {
            return;
        }
        SwipeRefreshLayout refreshLayout = getView() == null ? null : getView().findViewById(R.id.refresh_layout);
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (adapter != null) {
            adapter.addItems(list, hasNextPage);
        }
        RecyclerView recyclerView = getView() == null ? null : getView().findViewById(R.id.rv_template_feed);
        if (recyclerView != null) {
            // Posted so reportExposure reads positions after the next layout pass instead of the
            // stale ones from before the items were added.
            recyclerView.post(() -> reportExposure());
        }
        recyclerView = getView() == null ? null : getView().findViewById(R.id.rv_template_feed);
        if (recyclerView != null) {
            // Runs after 1000 ms, by which point layout and item animations have had time to
            // settle before the completely visible positions are measured.
            recyclerView.postDelayed(() -> updateVisibleRange(), 1000);
        }
    }

    @Override
    public void onLoadMoreResult(Boolean isSuccess, String msg) {
        if (!isUsable()) {
            return;
        }
        if (isSuccess == null) {
            //error
            if (msg != null && !StringsKt.isBlank(msg)) {
                if (adapter != null) {
                    adapter.setLoadState(LoadState.NET_ERROR);
                }
                ToastUtils.show(requireContext(), msg);
            }
        } else if (Boolean.TRUE.equals(isSuccess)) {
            if (adapter != null) {
                adapter.setLoadState(LoadState.COMPLETE);
            }
        } else if (Boolean.FALSE.equals(isSuccess)) {
            if (adapter != null) {
                adapter.setLoadState(LoadState.NO_DATA);
            }
        }
    }

    @Override
    public boolean tryStartRefresh() {
        RecyclerView recyclerView = getView().findViewById(R.id.rv_template_feed);
        // The list must be at the top of its content before a refresh starts.
        if (!recyclerView.canScrollVertically(-1)) {
            SwipeRefreshLayout refreshLayout = getView() == null ? null : getView().findViewById(R.id.refresh_layout);
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(true);
            }
            return true;
        }
        return false;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(com.lanvorio.mmcameracts.R.layout.z4);
    }

    /**
     * Wires the swipe layout, adapter, scroll listener and state view to the presenter. Every
     * lambda looks up the presenter field when it runs, not at wiring time.
     */
    public void initViews() {
        SwipeRefreshLayout refreshLayout = getView() == null ? null : getView().findViewById(R.id.refresh_layout);
        if (refreshLayout != null) {
            refreshLayout.setColorSchemeColors(ContextCompat.getColor(refreshLayout.getContext(), com.lanvorio.mmcameracts.R.color.c1));
            // The pull gesture is disabled, so the spinner is shown only through tryStartRefresh
            // and hidden by the result callbacks.
            refreshLayout.setEnabled(false);
            refreshLayout.setOnRefreshListener(() -> {
                if (presenter != null) {
                    presenter.refresh();
                }
            });
        }

        // Passes the adapter's item count changes on to the presenter.
        TemplateFeedAdapter feedAdapter = new TemplateFeedAdapter(new CountListener() {
            @Override
            public void onCountChanged(int count) {
                if (presenter != null) {
                    presenter.onCountChanged(count);
                }
            }
        });

        feedAdapter.setLoadMoreEnabled(true);
        // Tapping retry on the load-more footer asks the presenter to retry.
        feedAdapter.setRetryCallback(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (presenter != null) {
                    presenter.retry();
                }
                return Unit.INSTANCE;
            }
        });
        // The load-more trigger also goes to presenter.retry.
        feedAdapter.setLoadMoreCallback(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (presenter != null) {
                    presenter.retry();
                }
                return Unit.INSTANCE;
            }
        });

        // A tapped tag's keyword goes to the presenter.
        feedAdapter.setOnTagClick(new Function1<String, Unit>() {
            @Override
            public Unit invoke(@NonNull String keyword) {
                if (presenter != null) {
                    presenter.onKeyword(keyword);
                }
                return Unit.INSTANCE;
            }
        });
        this.adapter = feedAdapter;

        RecyclerView recyclerView = getView() == null ? null : getView().findViewById(R.id.rv_template_feed);
        if (recyclerView != null) {
            recyclerView.setAdapter(this.adapter);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Idle means the list has stopped, so the on-screen items are final. They are
                    // reported, their visible range is refreshed and load-more is allowed again.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        reportExposure();
                        updateVisibleRange();
                        if (loadMoreAction != null) {
                            loadMoreAction.enable();
                        }
                    } else {
                        if (adapter != null) {
                            // While the list moves, the range -1..-1 is passed so that no item is
                            // treated as visible. Load-more stays off until the list settles.
                            adapter.refreshBifacialItems(-1, -1);
                        }
                        if (loadMoreAction != null) {
                            loadMoreAction.disable();
                        }
                    }
                }
            });
        }
        ExceptionStateView exceptionStateView = getView() == null ? null : getView().findViewById(R.id.page_load_state_view);
        if (exceptionStateView != null) {
            exceptionStateView.setReloadOnclickListener(this);
        }
    }

    /**
     * Sends one exposure event per newly seen StickerItem or PromotionInfo between the first and
     * last visible positions across both spans.
     */
    public void reportExposure() {
        RecyclerView recyclerView = getView() == null ? null : getView().findViewById(R.id.rv_template_feed);
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // Any layout manager other than StaggeredGridLayoutManager skips reporting.
        StaggeredGridLayoutManager layoutManager = (lm instanceof StaggeredGridLayoutManager) ? (StaggeredGridLayoutManager) lm : null;
        if (layoutManager == null) {
            return;
        }
        // Both lookups write into the shared positions array; the first position is read before
        // the second call overwrites it. Both spans are combined, so this assumes two spans.
        layoutManager.findFirstVisibleItemPositions(positions);
        // Takes the smaller valid first position, where -1 marks an empty span. For example {4,
        // -1} gives 4, {-1, 6} gives 6 and {4, 3} gives 3.
        int firstPosition = positions[1] < 0 ? positions[0] : (positions[0] < 0 ? positions[1] : Math.min(positions[0], positions[1]));
        layoutManager.findLastVisibleItemPositions(positions);
        int lastPosition = Math.max(positions[0], positions[1]);
        // Skips the pass when nothing is visible, the range is inverted, or the last position
        // falls beyond the adapter's items. A null adapter counts as zero items.
        if (firstPosition < 0 || firstPosition > lastPosition || lastPosition >= (adapter == null ? 0 : adapter.getItemCount())) {
            return;
        }
        for (int i = firstPosition; i <= lastPosition; i++) {
            FeedBean feedBean = adapter == null ? null : adapter.getData(i);
            Object item = feedBean == null ? null : feedBean.getData();
            if (item == null) {
                continue;
            }
            // The reported position is one less than the adapter index, so index 3 is reported as
            // "2".
            int position = i - 1;
            if (item instanceof StickerItem) {
                // Stickers are deduplicated by item id. A repeat is skipped before any event is
                // sent.
                if (exposedIds.contains(((StickerItem) item).getItemId())) {
                    continue;
                }
                EventReportKt.reportSessionEventDefault(
                        "template_card",
                        "home_page",
                        ((StickerItem) item).getItemId(),
                        ((StickerItem) item).getThumbnailUrl(),
                        String.valueOf(position),
                        null,
                        ((StickerItem) item).getFileName(),
                        String.valueOf(((StickerItem) item).getTopicId()),
                        ((StickerItem) item).getDescription(),
                        "cutout_template",
                        null,
                        null,
                        3104,
                        null
                );
                exposedIds.add(((StickerItem) item).getItemId());
            } else if (item instanceof PromotionInfo) {
                if (exposedIds.contains(String.valueOf(((PromotionInfo) item).getBannerActivityId()))) {
                    continue;
                }
                // A null banner activity id is counted under 0 in the hit counter.
                MaterialHitCounter.increment(requireContext(), ((PromotionInfo) item).getBannerActivityId() == null ? 0 : ((PromotionInfo) item).getBannerActivityId());
                EventReportKt.reportDurationEventDefault("operation_entrance",
                        null,
                        null,
                        ((PromotionInfo) item).getTitle(),
                        null,
                        "feed",
                        null,
                        "home_page",
                        null,
                        null,
                        null,
                        1878, null);
                // Banners are keyed by String.valueOf of their activity id, so a null id is stored
                // as "null" and every banner with a null id shares that one key.
                exposedIds.add(String.valueOf(((PromotionInfo) item).getBannerActivityId()));
            }
        }
    }

    /**
     * Sends the adapter the completely visible range, which it uses to refresh its bifacial items.
     */
    public void updateVisibleRange() {
        RecyclerView recyclerView = getView() == null ? null : getView().findViewById(R.id.rv_template_feed);
        if (recyclerView == null) {
            return;
        }
        int[] firstPositions = null;
        recyclerView = getView() == null ? null : getView().findViewById(R.id.rv_template_feed);
        RecyclerView.LayoutManager lm = recyclerView == null ? null : recyclerView.getLayoutManager();
        StaggeredGridLayoutManager layoutManager = (lm instanceof StaggeredGridLayoutManager) ? (StaggeredGridLayoutManager) lm : null;
        if (layoutManager != null) {
            // Passing null makes the layout manager allocate a new array with one entry per span,
            // unlike the shared positions array used for exposure.
            firstPositions = layoutManager.findFirstCompletelyVisibleItemPositions(null);
        }

        int[] lastPositions = null;
        recyclerView = getView() == null ? null : getView().findViewById(R.id.rv_template_feed);
        lm = recyclerView == null ? null : recyclerView.getLayoutManager();
        layoutManager = (lm instanceof StaggeredGridLayoutManager) ? (StaggeredGridLayoutManager) lm : null;
        if (layoutManager != null) {
            lastPositions = layoutManager.findLastCompletelyVisibleItemPositions(null);
        }

        // Leaves without updating when either lookup was impossible or returned no spans.
        if (firstPositions == null || (firstPositions.length > 0) != Boolean.TRUE || lastPositions == null || (lastPositions.length > 0) != Boolean.TRUE) {
            return;
        }
        // Only span 0's entries are used. With firsts {2, 3} and lasts {8, 9}, the range sent is
        // 2..8.
        int start = firstPositions[0];
        int end = lastPositions[0];
        if (adapter != null) {
            adapter.refreshBifacialItems(start, end);
        }
    }
}
