package app.classify.factory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import app.share.ExceptionStateView;

import app.drawer.BaseLazyFragment;
import app.drawer.DrawerStateManager;
import app.drawer.MaterialDisplayTracker;
import com.lanvorio.mmcameracts.R;
import app.camera.ApiLevel;
import app.model3.VipManager;
import app.promotion.listener.BannerOpener;
import app.promotion.listener.ResultCallback;
import app.sticker.list.StickerListAdapter;
import app.sticker.resource.item.StickerItem;
import app.lazyload.common.toast.ToastUtils;

/**
 * Fragment for one sticker category tab: shows a four-column grid, forwards item selection to the
 * banner opener, and reports visible stickers for exposure only on the "all" tab (classifyType 0).
 */
public final class StickerClassifyFragment extends BaseLazyFragment implements ResultCallback {
    public int classifyType = 4;
    public boolean adReady;

    public LinearLayoutManager layoutManager;
    public boolean autoScrollEnabled = true;
    public String categoryName;
    public ExceptionStateView.LayoutState layoutState = ExceptionStateView.LayoutState.LOADING;
    public DrawerStateManager.StateChangeListener stateListener;
    public StickerItem selectedItem;
    public StickerListAdapter adapter;
    public Boolean mCropSubMenu;
    public int position = -1;
    public int resourceType = -1;
    public BannerOpener bannerOpener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adReady = VipManager.INSTANCE.isPrivileged();
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.getInt("classify_id");
            arguments.getString("classify_name");
        }
        // Missing arguments count as type 0, so a fragment created without a bundle behaves as the
        // "all" tab and reports exposure.
        int type = arguments == null ? 0 : arguments.getInt("classify_type");
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 10:
                classifyType = type;
                break;
            // Any type outside 0-4, 6 and 10 becomes 5; for example 7 or -1 both map to 5, which
            // gets the dark grid background.
            default:
                // 未识别的类型统一归为 5
                classifyType = 5;
                break;
        }
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_layout_v2, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (stateListener != null) {
            DrawerStateManager.Holder.get().removeStateListener(stateListener);
            stateListener = null;
        }
        if (adapter != null) {
            adapter.setAdapterListener(null);
            adapter.setOutputCallback(null);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout manager is rebuilt on every view creation, so reportExposure and
        // scrollToTopOnLayout always read positions from the current grid.
        layoutManager = new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false);
        // Reapplies the last state stored while the view was gone, because updateLayoutState skips
        // the view when it does not exist yet.
        updateLayoutState(layoutState);
        RecyclerView recyclerView = getView().findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter must be bound through bindAdapter before the view is created, or the colour
        // is skipped and the list is set to a null adapter.
        if (classifyType == 5) {
            if (adapter != null) {
                adapter.setPlaceholderColor("#FF222222");
            }
        } else {
            if (adapter != null) {
                adapter.setPlaceholderColor("#FFECECEC");
            }
        }
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new ScrollListener());
        // With no item animator, items refresh in place on notifyDataSetChanged instead of
        // animating.
        recyclerView.setItemAnimator(null);
        ((ExceptionStateView) getView().findViewById(R.id.resource_exception_layout))
              .setReloadOnclickListener(new ExceptionStateView.ReloadListener() {
                  @Override
                  public void onReload() {
                      refreshAdapter();
                  }
              });
        // Consumes a scroll-to-top request made with requestScrollToTop while the view did not
        // exist.
        scrollToTopOnLayout();
        // The null check stops a second listener being registered; onDestroyView removes the
        // listener and clears the field, so a recreated view registers again.
        if (isAllType() && stateListener == null) {
            stateListener = new DrawerStateManager.StateChangeListener() {
                @Override
                public void onStateChanged(int state) {
                    if (isVisibleLoaded()) {
                        reportExposure();
                    }
                }
            };
            DrawerStateManager.Holder.get().addStateListener(stateListener);
        }
    }

    /**
     * 是否为tab=0（全部）
     */
    public boolean isAllType() {
        return classifyType == 0;
    }

    @Override
    public void initView() {
    }

    @Override
    public void loadData() {
        // Posting defers the report until the list has laid out, so visible positions are current.
        if (adapter != null && adapter.getItemCount() > 0) {
            getView().findViewById(R.id.recyclerView).post(() -> reportExposure());
        }
        // Refreshes the list once, when the ad config first turns true after creation; later calls
        // skip this because adReady is then true.
        if (!adReady && VipManager.INSTANCE.isPrivileged()) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            adReady = VipManager.INSTANCE.isPrivileged();
        }
    }

    @Override
    public void onResult(
          int position,
          int resourceType,
          String categoryName,
          StickerItem selectedItem
    ) {
        this.position = position;
        this.resourceType = resourceType;
        // A null category name throws here, before the banner opener runs.
        this.categoryName = Objects.requireNonNull(categoryName);
        this.selectedItem = selectedItem;
        if (bannerOpener != null) {
            bannerOpener.open(selectedItem);
        }
    }

    /**
     * 通知RecyclerView滚动到顶部
     */
    public void requestScrollToTop() {
        // The flag stays set even if the view exists, so the next scrollToTopOnLayout also scrolls
        // after layout.
        mCropSubMenu = true;
        View view = getView();
        RecyclerView recyclerView = view == null ? null : view.findViewById(R.id.recyclerView);
        if (null != recyclerView) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * 具体的刷新操作
     */
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.loadMore();
        }
    }

    /**
     * 显式设置BannerOpener
     */
    public void setBannerOpener(BannerOpener opener) {
        this.bannerOpener = opener;
    }

    public final class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(
              @NonNull RecyclerView recyclerView,
              int newState
        ) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                reportExposure();
            }
        }

        @Override
        public void onScrolled(
              @NonNull RecyclerView recyclerView,
              int dx,
              int dy
        ) {
            super.onScrolled(recyclerView, dx, dy);
            // Loads more only when scrolling down reaches the bottom: extent plus offset at least
            // equal to range. Types 1 and 3 never load on scroll.
            if (dy > 0
                  && recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                  >= recyclerView.computeVerticalScrollRange()
                  && classifyType != 1 && classifyType != 3) {
                refreshIfEnabled();
            }
        }
    }

    /**
     * 允许自动刷新时才刷新
     */
    public void refreshIfEnabled() {
        if (autoScrollEnabled) {
            refreshAdapter();
        }
    }

    /**
     * 有滚动请求时，在布局完成后滑动到顶部
     */
    public void scrollToTopOnLayout() {
        // Boolean.TRUE.equals treats null as false, so no scroll is requested by default. The flag
        // is cleared first so a request runs only once.
        if (Boolean.TRUE.equals(mCropSubMenu)) {
            mCropSubMenu = false;
            RecyclerView recyclerView = getView().findViewById(R.id.recyclerView);
            recyclerView.getViewTreeObserver()
                  .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                View view = getView();
                                // The listener can fire after the view is destroyed, so the view
                                // is checked again each time.
                                if (view == null || view.findViewById(R.id.recyclerView) == null)
                                    return;
                                // Waits for a layout pass with a real height, since scrolling
                                // before measurement has no effect; the listener stays until then.
                                if (getView().findViewById(R.id.recyclerView).getMeasuredHeight() > 0) {
                                    if (layoutManager != null) {
                                        layoutManager.scrollToPosition(0);
                                    }
                                    if (ApiLevel.isAtLeastJellyBean) {
                                        getView()
                                              .findViewById(R.id.recyclerView)
                                              .getViewTreeObserver()
                                              .removeOnGlobalLayoutListener(this);
                                    } else {
                                        getView()
                                              .findViewById(R.id.recyclerView)
                                              .getViewTreeObserver()
                                              .removeGlobalOnLayoutListener(this);
                                    }
                                }
                            }
                        });
        }
    }

    public void updateLayoutState(@NonNull ExceptionStateView.LayoutState state) {
        this.layoutState = state;
        View view = getView();
        // May run before the view exists or after it is destroyed; then only the stored state
        // changes.
        ExceptionStateView exceptionStateView = view == null ? null : view.findViewById(R.id.resource_exception_layout);
        if (exceptionStateView != null) {
            exceptionStateView.setLayoutState(state);
        }
    }

    public void onRefresh() {
        refreshAdapter();
    }

    /**
     * 曝光上报逻辑，仅在AllType下有效
     */
    public void reportExposure() {
        if (!isAllType()) return;
        // Exposure also needs the drawer in state 0; tabs other than "all" returned above.
        boolean isAllType = DrawerStateManager.Holder.get().getCurrentState() == 0
              && classifyType == 0;
        if (!isAllType) return;
        int loadState = DrawerStateManager.Holder.get().getLoadState();
        // Load state 2 suppresses reporting; any other non-zero state is reported as cached.
        if (loadState == 2) return;
        if (layoutManager == null || adapter == null) return;
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        // Skips the report when no item is visible (-1) or positions exceed the adapter, as
        // happens during a data change.
        if (firstVisibleItemPosition < 0 || firstVisibleItemPosition > lastVisibleItemPosition
              || lastVisibleItemPosition >= adapter.getItemCount()) {
            return;
        }
        StringBuilder materialIds = new StringBuilder();
        int count = 0;
        // Builds a comma-separated id list of only sticker items; for ids 12, 15 and 20 visible it
        // sends "12,15,20" with count "3".
        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
            Object item = adapter != null ? adapter.getItemAt(i) : null;
            if (item instanceof StickerItem) {
                count++;
                if (materialIds.length() == 0) {
                    materialIds.append(((StickerItem) item).getItemId());
                } else {
                    materialIds.append(",").append(((StickerItem) item).getItemId());
                }
            }
        }
        int isCached = loadState != 0 ? 1 : 0;
        MaterialDisplayTracker.report(materialIds.toString(), "cutout_edit_page", isCached, String.valueOf(count));
    }

    /**
     * 手动调用选中逻辑
     */
    public void applySelection() {
        if (adapter != null) {
            adapter.handleItemClick(position, resourceType, categoryName, selectedItem);
        }
    }

    /**
     * 绑定Adapter监听器
     */
    public void bindAdapter(
          boolean attachResultCallback,
          @NonNull StickerListAdapter tabResourceRecyclerViewAdapter
    ) {
        adapter = tabResourceRecyclerViewAdapter;
        // The callback is optional; without it this fragment gets no onItemSelected or onRefresh
        // from the adapter.
        if (attachResultCallback && tabResourceRecyclerViewAdapter != null) {
            tabResourceRecyclerViewAdapter.setOutputCallback(this);
        }
        if (adapter != null) {
            adapter.setAdapterListener(new StickerListAdapter.StickerAdapterListener() {
                @Override
                public void onFirstPageStart() {
                    updateLayoutState(ExceptionStateView.LayoutState.LOADING);
                }

                @Override
                public void onLoadStart() {
                    updateLayoutState(ExceptionStateView.LayoutState.DATA);
                    if (isVisibleLoaded()) {
                        View view = getView();
                        View v = view == null ? null : view.findViewById(R.id.recyclerView);
                        if (v != null) {
                            v.post(() -> reportExposureIfNeeded(StickerClassifyFragment.this));
                        }
                    }
                }

                @Override
                public void onLoaded() {
                    // After this callback, reaching the bottom of the list no longer loads more
                    // until a new fragment is created.
                    autoScrollEnabled = false;
                    updateLayoutState(ExceptionStateView.LayoutState.DATA);
                }

                @Override
                public void onEmpty() {
                    updateLayoutState(ExceptionStateView.LayoutState.EMPTY);
                }

                @Override
                public void onEmptyNextPage() {
                    updateLayoutState(ExceptionStateView.LayoutState.ERROR);
                }

                @Override
                public void onNoItems() {
                    updateLayoutState(ExceptionStateView.LayoutState.NO_NET);
                }

                // A failed load while rows are shown keeps the grid in DATA state and only a toast
                // is shown; isAdded avoids a toast with a detached context.
                @Override
                public void onFirstPageLoaded() {
                    updateLayoutState(ExceptionStateView.LayoutState.DATA);
                    if (isAdded()) {
                        ToastUtils.show(getContext(), R.string.no_network);
                    }
                }

                @Override
                public void onNextPageLoaded() {
                    updateLayoutState(ExceptionStateView.LayoutState.DATA);
                }
            });
        }
    }

    /**
     * Drops the item selection the page holds.
     */
    public void clear() {
        position = -1;
        resourceType = -1;
        categoryName = null;
        selectedItem = null;
    }

    /**
     * Detaches the page from its list adapter and its state listener.
     */
    public void release() {
        if (stateListener != null) {
            DrawerStateManager.Holder.get().removeStateListener(stateListener);
            stateListener = null;
        }
        if (adapter != null) {
            adapter.setAdapterListener(null);
            adapter.setOutputCallback(null);
            adapter = null;
        }
        bannerOpener = null;
    }

    private static void reportExposureIfNeeded(@NonNull StickerClassifyFragment stickerClassifyFragment) {
        stickerClassifyFragment.reportExposure();
    }
}
