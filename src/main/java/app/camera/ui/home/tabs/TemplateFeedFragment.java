package app.camera.ui.home.tabs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewGroupKt;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import custom.view.layout.CardRelativeLayout;

import com.filter.camera.lite.R;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.share.ExceptionStateView;

import app.camera.ui.LottieLoadingView;
import app.lazyload.fragment.BaseFragment;
import app.lazyload.fragment.LoadMoreAdapter;
import app.lazyload.fragment.LoadState;
import app.ad.util.DisplayUtils;
import app.common.lib.base.BaseTemplateAdapter;
import app.feed.holder.TemplateItemHolder;
import app.feed.holder.AdViewHolder;
import app.feed.holder.BannerHolder;
import app.feed.holder.BifacialItemViewHolder;
import app.feed.holder.TagListHolder;
import app.feed.holder.TemplateCardHolder;
import app.feed.adapter.TemplateFeedAdapter;
import app.common.lib.feature.template.feed.presenter.TemplateFeedPresenter;
import app.common.lib.feature.template.feed.contract.TemplateFeedView;
import app.sticker.resource.item.StickerItem;
import app.stats.bridge.EventReportKt;
import app.camera.PendingTaskQueue;
import app.camera.core.StringDecoder;
import app.rate.prefs.RateUsPrefs;
import app.ads.listener.CountListener;
import app.config4.FeatureConfig;
import app.common.lib.feature.data.bean.TemplateItem;
import app.common.lib.feature.data.banner.BannerHitCounter;
import app.common.lib.util.ToastUtils;
import app.promotion.PromotionInfo;
import app.promotion.PromotionCardHolder;

import kotlin.Unit;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;

public final class TemplateFeedFragment extends BaseFragment
        implements TemplateFeedView,
        ExceptionStateView.ReloadListener {

    public TemplateFeedPresenter presenter;
    public TemplateFeedAdapter adapter;
    public ScrollStateListener scrollListener;
    public final int[] visiblePositions = new int[2];
    public final HashSet<String> reportedKeys = new HashSet<>();
    public final HashSet<Integer> reportedMilestones = new HashSet<>();
    public int maxPosition;
    public boolean resumedOnce;
    public boolean pendingRecheck = true;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        View view = getView();
        RecyclerView recycler = view == null
                ? null : view.findViewById(R.id.rv_template_feed);
        if (recycler != null) {
            recycler.setAdapter(null);
        }
        adapter = null;
        presenter = null;
        scrollListener = null;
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
        if (!resumedOnce) {
            if (presenter != null) {
                presenter.refreshVisible();
            }
            resumedOnce = true;
        }
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The base page releases its presenters with the view, so each view gets its own.
        TemplateFeedPresenter presenter = new TemplateFeedPresenter();
        initPresenter(presenter);
        this.presenter = presenter;
        setupRecycler();
    }

    @Override
    public void showEmpty() {
        View view = getView();
        ExceptionStateView stateView = view == null
                ? null : view.findViewById(R.id.page_load_state_view);
        if (stateView != null) {
            stateView.setLayoutState(ExceptionStateView.LayoutState.EMPTY_NO_TRY);
        }
    }

    @Override
    public void showLoading() {
        View view = getView();
        ExceptionStateView stateView = view == null
                ? null : view.findViewById(R.id.page_load_state_view);
        if (stateView != null) {
            stateView.setLayoutState(ExceptionStateView.LayoutState.LOADING);
        }
    }

    public final void setupRecycler() {
        pendingRecheck = RateUsPrefs.shouldShowRate(getContext());
        adapter = new TemplateFeedAdapter(new CountListener() {
            @Override
            public void onCountChanged(int count) {
                clearLoadingViews();
                TemplateFeedPresenter presenter = TemplateFeedFragment.this.presenter;
                if (presenter != null) {
                    presenter.onError(count);
                }
            }
        });
        adapter.setLoadingEnabled(true);
        adapter.setOnRefreshListener(() -> {
            TemplateFeedPresenter presenter = TemplateFeedFragment.this.presenter;
            if (presenter != null) {
                presenter.onRefresh();
            }
            return Unit.INSTANCE;
        });
        adapter.setOnLoadMoreListener(() -> {
            TemplateFeedPresenter presenter = TemplateFeedFragment.this.presenter;
            if (presenter != null) {
                presenter.onRefresh();
            }
            return Unit.INSTANCE;
        });
        adapter.setOnTagClickListener(tag -> {
            TemplateFeedPresenter presenter = TemplateFeedFragment.this.presenter;
            if (presenter != null) {
                presenter.selectTag(tag);
            }
            return Unit.INSTANCE;
        });
        adapter.setOnPageChangeListener(index -> {
            clearLoadingViews();
            return Unit.INSTANCE;
        });

        View view = getView();
        RecyclerView recycler = view == null
                ? null : view.findViewById(R.id.rv_template_feed);
        if (recycler != null) {
            if (FeatureConfig.isLightBackground()) {
                recycler.setBackgroundColor(Color.WHITE);
            } else {
                recycler.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
            }
            recycler.setAdapter(adapter);
            recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                public String scrollDirection = "";

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == 0) {
                        reportVisibleItems();
                        ScrollStateListener listener = scrollListener;
                        if (listener != null) {
                            listener.onIdle();
                        }
                    } else {
                        ScrollStateListener listener2 = scrollListener;
                        if (listener2 != null) {
                            listener2.onScrolling();
                        }
                    }
                    boolean hasDir = true;
                    if (scrollDirection.length() <= 0) hasDir = false;
                    if (hasDir) {
                        EventReportKt.reportScrollEvent(StringDecoder.decode(""),
                                null, null, null, null,
                                null, null, null, null,
                                null, scrollDirection, null, null,
                                null, null, 31742, null);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (dy > 0) {
                        scrollDirection = StringDecoder.decode("");
                    } else {
                        scrollDirection = StringDecoder.decode("");
                    }
                }
            });
            recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    if (parent.getChildAdapterPosition(view) < 2) {
                        Context context = view.getContext();
                        outRect.top = (int) DisplayUtils.toPx(context, 10.0f);
                    }
                }
            });
        }
        View view2 = getView();
        ExceptionStateView stateView = view2 == null
                ? null : view2.findViewById(R.id.page_load_state_view);
        if (stateView != null) {
            stateView.setReloadOnclickListener(this);
        }
    }

    public final void clearLoadingViews() {
        if (pendingRecheck) return;
        View view = getView();
        if ((view == null ? null : view.findViewById(R.id.rv_template_feed)) == null) return;

        RateUsPrefs.setHandLayerShown(getContext(), true);
        pendingRecheck = RateUsPrefs.shouldShowRate(getContext());

        View view2 = getView();
        RecyclerView recycler2 = view2 == null
                ? null : view2.findViewById(R.id.rv_template_feed);
        View topChild = recycler2.getChildAt(0);

        if (topChild instanceof ViewGroup) {
            for (View child : SequencesKt.asIterable(ViewGroupKt.getChildren((ViewGroup) topChild))) {
                if (child instanceof CardRelativeLayout) {
                    for (View gc : SequencesKt.asIterable(ViewGroupKt.getChildren((ViewGroup) child))) {
                        if (gc instanceof LottieLoadingView) {
                            ((LottieLoadingView) gc).stopLoading();
                            ((CardRelativeLayout) child).removeView(gc);
                            restoreRecyclable(topChild);
                            break;
                        }
                    }
                } else if (child instanceof LottieLoadingView) {
                    ((LottieLoadingView) child).stopLoading();
                    ((ViewGroup) topChild).removeView(child);
                    restoreRecyclable(topChild);
                    break;
                }
            }
        }
    }

    public final void restoreRecyclable(View topChild) {
        View view = getView();
        RecyclerView recycler = view == null
                ? null : view.findViewById(R.id.rv_template_feed);
        RecyclerView.ViewHolder vh = recycler.getChildViewHolder(topChild);
        vh.setIsRecyclable(true);
    }

    public final void checkTopCard() {
        if (pendingRecheck) return;
        View view = getView();
        if ((view == null ? null : view.findViewById(R.id.rv_template_feed)) == null) return;

        View view2 = getView();
        RecyclerView recycler2 = view2 == null
                ? null : view2.findViewById(R.id.rv_template_feed);
        RecyclerView.LayoutManager lm = recycler2 == null
                ? null : recycler2.getLayoutManager();
        StaggeredGridLayoutManager grid = lm instanceof StaggeredGridLayoutManager
                ? (StaggeredGridLayoutManager) lm : null;
        if (grid == null) return;

        if (grid.findFirstVisibleItemPositions(visiblePositions)[0] != 0) return;

        View view3 = getView();
        RecyclerView recycler3 = view3 == null
                ? null : view3.findViewById(R.id.rv_template_feed);
        View topChild = recycler3.getChildAt(0);

        View view4 = getView();
        RecyclerView rv = view4 == null
                ? null : view4.findViewById(R.id.rv_template_feed);
        RecyclerView.ViewHolder holder = rv.getChildViewHolder(topChild);

        boolean isCardType = holder instanceof BannerHolder
                || holder instanceof TagListHolder
                || holder instanceof PromotionCardHolder
                || holder instanceof BifacialItemViewHolder
                || holder instanceof TemplateItemHolder
                || holder instanceof AdViewHolder
                || holder instanceof TemplateCardHolder;
        if (!isCardType) return;

        LottieLoadingView loader = new LottieLoadingView(requireContext());

        if (holder instanceof AdViewHolder) {
            FrameLayout frame = holder.itemView.findViewById(com.lanvorio.mmcameracts.R.id.su);
            boolean frameHasLoader = false;
            for (int i = 0; i < frame.getChildCount(); i++) {
                if (frame.getChildAt(i) instanceof LottieLoadingView) {
                    frameHasLoader = true;
                    break;
                }
            }
            if (!frameHasLoader) {
                holder.setIsRecyclable(false);
                loader.setLayoutParams(new ViewGroup.LayoutParams(frame.getWidth(), frame.getHeight()));
                frame.addView(loader);
                frame.postInvalidate();
            }
        } else if (topChild instanceof ViewGroup) {
            boolean hasRarl = false;
            boolean hasLoader = false;
            for (View child : SequencesKt.asIterable(ViewGroupKt.getChildren((ViewGroup) topChild))) {
                if (child instanceof CardRelativeLayout) {
                    hasRarl = true;
                    for (View gc : SequencesKt.asIterable(ViewGroupKt.getChildren((ViewGroup) child))) {
                        if (gc instanceof LottieLoadingView) {
                            hasLoader = true;
                            break;
                        }
                    }
                    if (!hasLoader) {
                        holder.setIsRecyclable(false);
                        CardRelativeLayout container = (CardRelativeLayout) child;
                        loader.setLayoutParams(new ViewGroup.LayoutParams(container.getWidth(), container.getHeight()));
                        container.addView(loader);
                        child.postInvalidate();
                    }
                    break;
                } else if (child instanceof LottieLoadingView) {
                    hasLoader = true;
                    break;
                }
            }
            if (!hasRarl && !hasLoader) {
                holder.setIsRecyclable(false);
                ViewGroup group = (ViewGroup) topChild;
                loader.setLayoutParams(new ViewGroup.LayoutParams(group.getWidth(), group.getHeight()));
                group.addView(loader);
                topChild.postInvalidate();
            }
        }
    }

    @Override
    public void onItemsUpdated(List<TemplateItem> items) {
        if (adapter != null) {
            adapter.setItems(items);
        }
        RecyclerView.Adapter a = adapter;
        if (a != null) a.notifyItemChanged(0);
    }

    public void scrollToTop() {
        View view = getView();
        RecyclerView recycler = view == null
                ? null : view.findViewById(R.id.rv_template_feed);
        if (recycler != null) {
            recycler.stopScroll();
            recycler.scrollToPosition(0);
        }
    }

    public final void setScrollListener(ScrollStateListener listener) {
        scrollListener = listener;
    }

    @Override
    public void onLoadResult(Boolean success, String message) {
        if (!isViewAlive()) return;
        if (message != null && !StringsKt.isBlank(message)) {
            ToastUtils.show(requireContext(),
                    getString(com.lanvorio.mmcameracts.R.string.a1j));
        } else if (Intrinsics.areEqual(success, Boolean.FALSE)) {
            ToastUtils.show(requireContext(),
                    getString(com.lanvorio.mmcameracts.R.string.o1));
            View view = getView();
            ExceptionStateView stateView = view == null
                    ? null : view.findViewById(R.id.page_load_state_view);
            if (stateView != null) {
                stateView.setLayoutState(ExceptionStateView.LayoutState.EMPTY_NO_TRY);
            }
        } else {
            View view = getView();
            RecyclerView recycler = view == null
                    ? null : view.findViewById(R.id.rv_template_feed);
            if (recycler != null) {
                recycler.scrollToPosition(0);
            }
        }
    }

    @Override
    public void onNoNetwork(String message) {
        View view = getView();
        ExceptionStateView stateView = view == null
                ? null : view.findViewById(R.id.page_load_state_view);
        if (stateView != null) {
            stateView.setLayoutState(ExceptionStateView.LayoutState.NO_NET);
        }
    }

    @Override
    public void onDataLoaded() {
        View view = getView();
        ExceptionStateView stateView = view == null
                ? null : view.findViewById(R.id.page_load_state_view);
        if (stateView != null) {
            stateView.setLayoutState(ExceptionStateView.LayoutState.DATA);
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        View view = getView();
        return view == null
                ? null : view.findViewById(R.id.rv_template_feed);
    }

    @Override
    public void onBeforeCreate(Bundle bundle) {
        super.onBeforeCreate(bundle);
        setContentLayout(com.lanvorio.mmcameracts.R.layout.z7);
    }

    public final void reportVisibleItems() {
        View view = getView();
        RecyclerView recycler = view == null
                ? null : view.findViewById(R.id.rv_template_feed);
        RecyclerView.LayoutManager lm = recycler == null
                ? null : recycler.getLayoutManager();
        StaggeredGridLayoutManager grid = lm instanceof StaggeredGridLayoutManager
                ? (StaggeredGridLayoutManager) lm : null;
        if (grid == null) return;

        int firstPos = grid.findFirstVisibleItemPositions(visiblePositions)[0];
        if (firstPos == 0) {
            View view2 = getView();
            RecyclerView recycler2 = view2 == null
                    ? null : view2.findViewById(R.id.rv_template_feed);
            recycler2.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            TemplateFeedFragment.this.checkTopCard();
                        }
                    });
        }

        int lastPos = grid.findLastVisibleItemPositions(visiblePositions)[1];
        if (firstPos < 0 || firstPos > lastPos) return;
        LoadMoreAdapter loadMore = adapter;
        int itemCount = loadMore == null ? 0 : loadMore.getItemCount();
        if (lastPos >= itemCount) return;

        Iterator<Integer> it = new IntRange(firstPos, lastPos).iterator();
        while (it.hasNext()) {
            int position = ((IntIterator) it).nextInt();
            BaseTemplateAdapter contentAdapter = adapter;
            TemplateItem bean = contentAdapter != null
                    ? (TemplateItem) contentAdapter.getData(position) : null;
            Object data = bean == null ? null : bean.getPayload();
            if (data == null) continue;

            // reported positions are one less than the adapter position
            int displayPos = position - 1;
            if (data instanceof StickerItem) {
                StickerItem item = (StickerItem) data;
                if (reportedKeys.contains(item.getItemId())) continue;
                String itemId = item.getItemId();
                String posStr = String.valueOf(displayPos);
                String downloadUrl = item.getDownloadUrl();
                String filename = item.getFileName();
                String thumbnail = item.getThumbnail();
                String topicId = String.valueOf(item.getTopicId());
                EventReportKt.reportExposeEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        itemId, downloadUrl, posStr, null,
                        filename, topicId, thumbnail,
                        StringDecoder.decode(""),
                        null, null, 3104, null
                );
                reportedKeys.add(item.getItemId());
            } else if (data instanceof PromotionInfo) {
                PromotionInfo banner = (PromotionInfo) data;
                if (reportedKeys.contains(String.valueOf(banner.getId()))) continue;
                Context context = requireContext();
                Integer bannerId = banner.getId();
                BannerHitCounter.recordHit(
                        context,
                        bannerId == null ? 0 : bannerId.intValue()
                );
                String title = banner.getTitle();
                EventReportKt.reportClickEvent(
                        StringDecoder.decode(""),
                        null, null, title, null,
                        StringDecoder.decode(""), null,
                        StringDecoder.decode(""),
                        null, null, null,
                        1878, null
                );
                reportedKeys.add(String.valueOf(banner.getId()));
            }

            // report each scroll-depth milestone once
            if (maxPosition < displayPos) {
                maxPosition = displayPos;
                int milestone = 0;
                if (displayPos >= 200) milestone = 200;
                else if (displayPos >= 150) milestone = 150;
                else if (displayPos >= 100) milestone = 100;
                else if (displayPos >= 50) milestone = 50;
                else if (displayPos >= 30) milestone = 30;
                else if (displayPos >= 15) milestone = 15;
                else if (displayPos >= 5) milestone = 5;

                if (!reportedMilestones.contains(milestone) && milestone > 0) {
                    reportedMilestones.add(milestone);
                    EventReportKt.reportClickEvent(
                            StringDecoder.decode(""),
                            null, null, null, null,
                            null, null, null, String.valueOf(milestone),
                            null, null, 1790, null
                    );
                }
            }
        }
    }

    public final void reload() {
        TemplateFeedPresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.reload();
        }
    }

    @Override
    public void onReturn() {
        if (presenter != null) {
            presenter.refreshVisible();
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onMoreItems(List<TemplateItem> items, boolean hasMore) {
        if (!isViewAlive()) return;
        if (adapter != null) {
            adapter.appendItems(items, hasMore);
        }
        View view2 = getView();
        RecyclerView recycler2 = view2 == null
                ? null : view2.findViewById(R.id.rv_template_feed);
        if (recycler2 != null) {
            recycler2.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            TemplateFeedFragment.this.reportVisibleItems();
                        }
                    });
        }
        PendingTaskQueue.enqueue(new PendingTaskQueue.Result<>(5, Boolean.TRUE));
    }

    @Override
    public void onLoadMoreState(Boolean canLoadMore, String message) {
        if (!isViewAlive()) return;
        if (canLoadMore != null) {
            if (Intrinsics.areEqual(canLoadMore, Boolean.TRUE)) {
                if (adapter != null) {
                    adapter.setLoadState(LoadState.COMPLETE);
                }
            } else if (Intrinsics.areEqual(canLoadMore, Boolean.FALSE) && adapter != null) {
                adapter.setLoadState(LoadState.NO_DATA);
            }
        } else {
            if (message == null || StringsKt.isBlank(message)) {
                return;
            }
            if (adapter != null) {
                adapter.setLoadState(LoadState.NET_ERROR);
            }
            ToastUtils.show(requireContext(), message);
        }
    }

    @Override
    public boolean canChildScrollUp() {
        View view = getView();
        if (((RecyclerView) (view == null ? null : view.findViewById(R.id.rv_template_feed)))
                .getScrollY() == 0) {
        }
        return false;
    }

}
