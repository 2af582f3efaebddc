/*
 * Shows a grid of tab resources in a lazily loaded fragment. The "classify_type" argument is
 * mapped to a tab type, which sets the column count, the height of the exception view and whether
 * visible items are reported. The adapter comes in through setTabAdapter, and its callback moves
 * the fragment between layout states. Lazy load, the reload button and scrolling to the bottom all
 * call the adapter's reload. Only tab type 0 registers a network listener and reports visible item
 * ids, after the list goes idle, on resume, when data changes and when the network changes.
 */
package app.drawer;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.share.ExceptionStateView;

import app.ad.util.DisplayUtils;
import app.main.feature.editor.config.guide.AdapterConfigProxy;
import app.main.feature.editor.cutout.R;
import app.main.feature.editor.cutout.adapter.TabResourceRecyclerViewAdapter;
import app.main.feature.editor.cutout.resource.list.item.ListItem;
import app.main.feature.editor.util.UiMetrics;
import app.main.feature.ui.ToastUtils;

public final class CutoutTabFragment extends BaseLazyFragment {
    /**
     * Snapshot of the guide flag taken in onCreate; onLazyResume compares it with the current flag
     * to notice the guide being switched on later.
     */
    public boolean guideChecked;

    /**
     * The default 4 is overwritten in onCreate, whose switch assigns tabType on every path.
     */
    public int tabType = 4;

    /**
     * Null until setTabAdapter runs, so most uses check for null first.
     */
    public TabResourceRecyclerViewAdapter tabAdapter;
    /**
     * Created in onViewCreated and null before it, which is why reportVisibleItems and the layout
     * listener guard it.
     */
    public GridLayoutManager layoutManager;
    /**
     * Nullable flag set by scrollToTop and consumed by scrollToTopIfPending when the next view is
     * created.
     */
    public Boolean scrollToTopPending;
    /**
     * Cleared on the first onDataLoaded callback and never set back here, so scrolling to the
     * bottom reloads only until a load completes.
     */
    public boolean loadMoreEnabled = true;
    /**
     * Cached so a state set before the view exists can be applied in onViewCreated.
     */
    public ExceptionStateView.LayoutState layoutState =
            ExceptionStateView.LayoutState.LOADING;
    public NetworkMonitor.NetworkListener networkListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        guideChecked = AdapterConfigProxy.Companion.isGuideOn();
        Bundle args = getArguments();
        if (args != null) {
            args.getInt("classify_id");
        }
        args = getArguments();
        if (args != null) {
            args.getString("classify_name");
        }

        args = getArguments();
        // A missing arguments bundle counts as type 0. Types 0 to 4, 6 and 10 are kept, so 6 stays
        // 6, while 7 or 5 become 5.
        int type = args == null ? 0 : args.getInt("classify_type");
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 10:
                tabType = type;
                break;
            default:
                // any other classify type falls back to 5
                tabType = 5;
                break;
        }
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_layout, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NetworkMonitor.NetworkListener listener = networkListener;
        if (listener != null) {
            NetworkMonitor.Companion.getInstance().unregister(listener);
            networkListener = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Type 0 takes its own exception view height; every other type uses the second dimension.
        if (tabType == 0) {
            ((ExceptionStateView) getView().findViewById(R.id.resource_exception_layout))
                    .getLayoutParams().height =
                    getResources().getDimensionPixelSize(R.dimen.exception_cutout_tab_height);
        } else {
            ((ExceptionStateView) getView().findViewById(R.id.resource_exception_layout))
                    .getLayoutParams().height =
                    getResources().getDimensionPixelSize(R.dimen.exception_sticker_tab_height);
        }

        // Types 0 to 3 get 3 columns and types 4, 6 and 10 get 4; type 5 matches no case and keeps
        // the initial 3.
        int spanCount = 3;
        switch (tabType) {
            case 0:
            case 1:
            case 2:
            case 3:
                spanCount = 3;
                break;
            case 6:
            case 4:
                spanCount = 4;
                break;
            // Full span is requested only if setTabAdapter ran before the view was created,
            // otherwise the adapter is not told.
            case 10:
                TabResourceRecyclerViewAdapter adapter = tabAdapter;
                if (adapter != null) {
                    adapter.setFullSpan(true);
                }
                spanCount = 4;
                break;
        }
        layoutManager = new GridLayoutManager(getContext(), spanCount);
        // The adapter is handed the same manager the RecyclerView uses.
        if (tabAdapter != null) {
            tabAdapter.setLayoutManager(layoutManager);
        }
        // Pushes any state recorded while there was no view onto the freshly inflated exception
        // view.
        setLayoutState(layoutState);
        RecyclerView recyclerView =
                getView().findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(tabAdapter);
        recyclerView.addOnScrollListener(new ScrollListener());
        // Removing the item animator disables RecyclerView's default add, remove and change
        // animations.
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                    @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // This is the adapter position of the child. With 10 items, position 9 gets a 16dp
                // bottom offset and the others keep a zero offset.
                int itemCount = parent.getChildAdapterPosition(view);
                RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
                Integer count = adapter == null ? null : adapter.getItemCount();
                if (count == null) {
                    return;
                }
                int size = count;
                // extra bottom space below the last item
                if (itemCount == size - 1) {
                    outRect.bottom = DisplayUtils.dp2px(requireContext(), 16f);
                }
            }
        });
        ((ExceptionStateView) getView().findViewById(R.id.resource_exception_layout)).setReloadOnclickListener(new ExceptionStateView.ReloadListener() {
            @Override
            public void onReload() {
                reloadData();
            }
        });
        // Runs after the layout manager exists, because the layout listener it adds scrolls
        // through layoutManager.
        scrollToTopIfPending();
        // Only the cutout tab registers a network listener, once per view; onDestroyView
        // unregisters it and clears the field.
        if (isCutoutTab() && networkListener == null) {
            networkListener = new NetworkMonitor.NetworkListener() {
                @Override
                public void onNetworkChanged(int state) {
                    // Network changes only report when the fragment is visible and loaded.
                    if (isVisibleLoaded()) {
                        reportVisibleItems();
                    }
                }
            };
            NetworkMonitor.Companion.getInstance().register(networkListener);
        }
    }

    public final boolean isCutoutTab() {
        return tabType == 0;
    }

    @Override
    public void onLazyResume() {
        // The report is posted so that it runs after the RecyclerView has laid out, when the first
        // and last visible positions are valid.
        int count = tabAdapter == null ? 0 : tabAdapter.getItemCount();
        if (count > 0) {
            ((RecyclerView) getView().findViewById(R.id.recyclerView))
                    .post(() -> reportVisibleItems());
        }

        // The adapter is refreshed only when the guide was off at the last check and is on now,
        // and then the snapshot is updated.
        if (!guideChecked && AdapterConfigProxy.Companion.isGuideOn()) {
            RecyclerView.Adapter adapter = tabAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            guideChecked = AdapterConfigProxy.Companion.isGuideOn();
        }
    }

    @Override
    public void onLazyLoad() {
        reloadData();
    }

    /**
     * Sets the pending flag even when the view exists, so the next onViewCreated also scrolls the
     * list back to the top.
     */
    public final void scrollToTop() {
        scrollToTopPending = true;
        View view = getView();
        RecyclerView recyclerView = view == null ? null : view.findViewById(R.id.recyclerView);
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    public final void reloadData() {
        TabResourceRecyclerViewAdapter adapter = tabAdapter;
        if (adapter != null) {
            adapter.reload();
        }
    }

    public final void loadMoreIfEnabled() {
        if (loadMoreEnabled) {
            reloadData();
        }
    }

    public final void scrollToTopIfPending() {
        // The flag is cleared first so that one layout listener is added per pending request.
        if (Boolean.TRUE.equals(scrollToTopPending)) {
            scrollToTopPending = false;
            // The listener stays attached across layout passes until the list has a measured
            // height greater than 0. It then scrolls to position 0 and removes itself, choosing
            // between the two removal calls by UiMetrics.isAtLeastPie.
            getView().findViewById(R.id.recyclerView).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    View view = getView();
                    RecyclerView recyclerView = view == null ? null : view.findViewById(R.id.recyclerView);
                    if (recyclerView == null) {
                        return;
                    }

                    view = getView();
                    recyclerView = view == null ? null : view.findViewById(R.id.recyclerView);
                    if (recyclerView.getMeasuredHeight() > 0) {
                        if (layoutManager != null) {
                            layoutManager.scrollToPosition(0);
                        }
                        if (UiMetrics.isAtLeastPie) {
                            getView().findViewById(R.id.recyclerView).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            getView().findViewById(R.id.recyclerView).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                }
            });
        }
    }

    public final void setLayoutState(@NonNull ExceptionStateView.LayoutState state) {
        // The state is stored even when there is no view, and the view is updated only when it
        // exists.
        layoutState = state;
        ExceptionStateView exceptionStateView =
                getView() == null ? null : getView().findViewById(R.id.resource_exception_layout);
        if (exceptionStateView != null) {
            exceptionStateView.setLayoutState(state);
        }
    }

    /**
     * Returns early unless this is the cutout tab, the network state is 0, the network type is not
     * 2, the manager and adapter are set, and the visible range lies within the item count.
     */
    public final void reportVisibleItems() {
        if (!isCutoutTab()) {
            return;
        }
        int state = NetworkMonitor.Companion.getInstance().getNetworkState();
        boolean wifiAndCutoutTab = state == 0
                && tabType == 0;
        if (!wifiAndCutoutTab) {
            return;
        }
        int linkType = NetworkMonitor.Companion.getInstance().getNetworkType();
        if (linkType == 2) {
            return;
        }

        if (layoutManager == null || tabAdapter == null) {
            return;
        }
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        if (firstVisible < 0 || firstVisible > lastVisible || lastVisible >= tabAdapter.getItemCount()) {
            return;
        }
        // collect the ids of the visible list items, comma separated
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Only ListItem entries are counted and joined. For visible positions 3 to 7, where
        // positions 3 and 5 hold items with ids 11 and 42, the result is "11,42" with count "2".
        for (int i = firstVisible; i <= lastVisible; i++) {
            Object object = tabAdapter == null ? null : tabAdapter.getItem(i);
            if (object instanceof ListItem) {
                count++;
                if (builder.length() == 0) {
                    builder.append(((ListItem) object).getItemId());
                } else {
                    builder.append(",")
                            .append(((ListItem) object).getItemId());
                }
            }
        }

        // The third argument is 1 for any network type other than 0, and 0 otherwise.
        MaterialDisplayTracker.track(builder.toString(), "cutout_edit_page",
                linkType != 0 ? 1 : 0,
                String.valueOf(count));
    }

    public final void setTabAdapter(@NonNull TabResourceRecyclerViewAdapter tabResourceRecyclerViewAdapter) {
        tabAdapter = tabResourceRecyclerViewAdapter;
        if (tabResourceRecyclerViewAdapter != null) {
            // Each callback maps an adapter event to a layout state; onNoNetwork and onLoadFailed
            // still show the data state and add a toast.
            tabResourceRecyclerViewAdapter.setCallback(new TabResourceRecyclerViewAdapter.Callback() {
                @Override
                public void onEmpty() {
                    setLayoutState(ExceptionStateView.LayoutState.EMPTY);
                }

                @Override
                public void onNoNetwork() {
                    setLayoutState(ExceptionStateView.LayoutState.DATA);
                    // The toast is shown only while the fragment is attached, since it needs the
                    // fragment's context.
                    if (isAdded()) {
                        ToastUtils.show(getContext(), R.string.no_network);
                    }
                }

                @Override
                public void onLoadFailed() {
                    setLayoutState(ExceptionStateView.LayoutState.DATA);
                    if (isAdded()) {
                        ToastUtils.show(getContext(), R.string.store_load_failed);
                    }
                }

                @Override
                public void onDataLoaded() {
                    loadMoreEnabled = false;
                    setLayoutState(ExceptionStateView.LayoutState.DATA);
                }

                @Override
                public void onLoading() {
                    setLayoutState(ExceptionStateView.LayoutState.LOADING);
                }

                @Override
                public void onDataChanged() {
                    setLayoutState(ExceptionStateView.LayoutState.DATA);
                    if (isVisibleLoaded()) {
                        View view = getView();
                        RecyclerView recyclerView = view == null ? null : view.findViewById(R.id.recyclerView);
                        if (recyclerView != null) {
                            // Posted so the report reads visible positions after the changed data
                            // has been laid out.
                            recyclerView.post(() -> reportVisibleItems());
                        }
                    }
                }

                @Override
                public void onError() {
                    setLayoutState(ExceptionStateView.LayoutState.ERROR);
                }

                @Override
                public void onNoNetState() {
                    setLayoutState(ExceptionStateView.LayoutState.NO_NET);
                }
            });
        }
    }

    /**
     * Reports when scrolling stops, and on downward scrolls checks whether the bottom has been
     * reached to trigger loading more.
     */
    public final class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                reportVisibleItems();
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (dy > 0) {
                // Bottom means extent plus offset reaches the scroll range. For example, a range
                // of 2000 with extent 800 and offset 1200 gives 2000, which counts as bottom.
                int visibleItemCount = recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset();
                boolean bottom = visibleItemCount >= recyclerView.computeVerticalScrollRange();
                // Tab types 1 and 3 never load more from scrolling.
                if (bottom && tabType != 1
                        && tabType != 3) {
                    loadMoreIfEnabled();
                }
            }
        }
    }
}
