/*
 * Shows a horizontal filter picker: a row of group tabs above a RecyclerView of filters, with the
 * two kept in step. loadFilters fetches the grouped filters on a background task. On the UI thread
 * it then sets the state view and calls populateGroups, which builds the tabs and the flat
 * ResourceItem list given to the adapter. A click reaching onValue either goes through the pay
 * listener, which stores it for retryPendingClick, or goes straight to onItem, which applies a
 * local filter or downloads it first and applies it once its files are ready. Tab clicks scroll
 * the list to a group, list scrolls move the tab highlight, and groupSyncEnabled stops a
 * tab-driven scroll from moving the highlight back.
 */
package com.l.camera.lite.business.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bolts.Task;

import com.bramerel.edit.free.widget.CustomLayoutManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.share.ExceptionStateView;

import org.json.JSONObject;

import kotlin.io.FilesKt;

import app.lazyload.common.toast.ToastUtils;
import app.filter.FilterAdapter;
import app.cartoon.filter.Filter;
import app.cartoon.filter.FilterManager;
import app.cartoon.filter.FilterDownloadCallback;
import app.ad.util.DisplayUtils;
import app.util.DimensionUtil;
import app.editor.core.common.base.filter.EdgePaddingDecoration;
import photoeditor.premium.unlock.ui.dialog.data.ResourceItem;
import app.promotion.listener.IndexedCallback;
import app.promotion.listener.ValueCallback2;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.lanvorio.mmcameracts.R;

public class FilterListViewLayout extends LinearLayout implements IndexedCallback<Filter>, View.OnClickListener, SeekBar.OnSeekBarChangeListener, ValueCallback2<Filter> {
    public RecyclerView recyclerView;
    public LinearLayout groupLayout;
    public HorizontalScrollView tabScrollView;
    public FilterAdapter filterAdapter = null;
    /**
     * Flat list of every filter in tab order, so an index here is an adapter position; it stays
     * null until populateGroups runs, and indexOfFilter and setFilterSelected return early on
     * null.
     */
    public List<ResourceItem> filterItems = null;
    public enum Mode {
         CUT_EDIT,EDIT,STORY_EDIT
    }
    public Mode mode = Mode.EDIT;
    /**
     * Index of the tab last synced to the list; setFilterSelected and the scroll listener compare
     * against it so the tab row is only scrolled when the group really changes.
     */
    public int selectedGroupIndex = 0;
    /**
     * Id of the most recently clicked filter; a finished download is selected and applied only if
     * its filter id still equals this, so a later click takes over from an earlier one.
     */
    public int currentFilterId;
    public Map<String, List<Filter>> groupedFilters;
    public IndexedCallback filterClickListener;
    /**
     * Cleared by a tab click and set again when the user drags or the list goes idle, so the
     * smooth scroll a tab click starts does not move the highlight through the groups it passes.
     */
    public boolean groupSyncEnabled = true;
    public ValueCallback2 payAdvanceClickListener;
    /**
     * Set by loadFilters and read by updateLayoutState to choose the error state.
     */
    public boolean loadFailed = false;
    /**
     * Last click held back for the pay listener; -1 and null mean none has been stored, and
     * retryPendingClick does not clear them after replaying.
     */
    public int pendingPosition = -1;
    public Filter pendingItem = null;
    public ExceptionStateView stateView;

    public FilterListViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Highlights the tab at selectedGroup and scrolls the tab row so it starts at the left edge;
     * an index that is negative or past the last tab changes nothing. Example: tab widths 80, 100
     * and 90 with selectedGroup 2 scroll to x=180.
     */
    private void setGroupScrollToPosition(int selectedGroup) {
        if (selectedGroup < 0) return;
        if (groupLayout == null) return;
        if (groupLayout.getChildCount() <= selectedGroup) return;
        highlightGroup(groupLayout.getChildAt(selectedGroup).getTag().toString());
        // The tab's scroll offset is the total width of the tabs before it
        int width = 0;
        for (int i = 0; i < selectedGroup; i++) {
            width += groupLayout.getChildAt(i).getWidth();
        }
        this.tabScrollView.scrollTo(width, 0);
    }

    @Override
    public void onClick(View v) {
        // Sync is turned off before scrolling so onScrolled does not highlight the groups passed
        // on the way to this one.
        groupSyncEnabled = false;
        String tag = v.getTag().toString();
        highlightGroup(tag);
        scrollToFilter(tag);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (this.filterClickListener != null) {
            this.filterClickListener.onIndex(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onIndex(int progress) {

    }

    /**
     * Resets the filter's progress and enabled flag and releases it in FilterManager so a later
     * click can start a new download; the toast is shown even when the id is not known.
     */
    public final void notifyDownloadFailed(int id) {
        Filter filter = FilterManager.INSTANCE.getFilter(id);
        if (filter != null) {
            filter.progress = 0;
            filter.enabled = false;
            FilterManager.INSTANCE.releaseFilter(id);
            if (filterAdapter != null) {
                filterAdapter.refreshAll();
            }
        }
        ToastUtils.show(getContext(), getContext().getString(R.string.store_download_fail));
    }

    public void setFilterClickListener(IndexedCallback filterClickListener) {
        this.filterClickListener = filterClickListener;
    }

    /**
     * The argument is passed to selectFilterById, so it is a filter id; the adapter returns that
     * filter's position. After 200 ms the list scrolls to it, and the tab row follows only when
     * the position is inside filterItems and sync is on.
     */
    public void setFilterSelected(int position) {
        recyclerView.postDelayed(() -> {
            if (recyclerView == null) {
                return;
            }
            if (filterItems == null) {
                return;
            }
            int p = filterAdapter.selectFilterById(position);
            int offset = getItemOffset(p);
            recyclerView.smoothScrollBy(offset, 0);
            if (p >= 0 && p < filterItems.size()) {
                ResourceItem filterItem = filterItems.get(p);
                int selectedGroup = getGroupIndex(filterItem);
                if (selectedGroupIndex != selectedGroup && groupSyncEnabled) {
                    setGroupScrollToPosition(selectedGroup);
                    selectedGroupIndex = selectedGroup;
                }
            }
        }, 200);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        if( filterAdapter != null){
            filterAdapter.setMode(mode);
        }
    }

    public void setPayAdvanceClickListener(ValueCallback2 filterClickListener) {
        this.payAdvanceClickListener = filterClickListener;
    }

    /**
     * Returns the horizontal distance that brings item p to the start of the list. Each item is
     * taken to be dp(72) wide, with a leading dp(12). The list's current scroll offset is
     * subtracted, so the result can be negative. Example: if dp(12)=36 and dp(72)=216, with
     * p=3 and a current offset of 300, the result is 36+648-300=384.
     */
    public final int getItemOffset(int p) {
        return DisplayUtils.dp(getContext(), 12) + (p * DisplayUtils.dp(getContext(), 72))
                - recyclerView.computeHorizontalScrollOffset();
    }

    /**
     * With the id reset to 0, a download that finishes later is only refreshed, not selected or
     * applied, unless its filter id is 0.
     */
    public void resetSelection() {
        currentFilterId = 0;
        filterAdapter.resetSelection();
    }

    /**
     * Error takes priority over empty, and empty over data, so a failed load shows the error even
     * if old items are still held.
     */
    public void updateLayoutState() {
        if (stateView == null) {
            return;
        }
        if (loadFailed) {
            stateView.setLayoutState(ExceptionStateView.LayoutState.ERROR);
        } else if (filterItems == null || filterItems.size() == 0) {
            stateView.setLayoutState(ExceptionStateView.LayoutState.EMPTY);
        } else {
            stateView.setLayoutState(ExceptionStateView.LayoutState.DATA);
        }
    }

    @Override
    public void onItem(int position, Filter item) {
        currentFilterId = item.id;
        String groupName = item.group;
        if (groupName != null) {
            highlightGroup(groupName);
        }
        FilterManager fm = FilterManager.INSTANCE;
        // A download starts only when the item is not FilterManager's last filter, has no local
        // path and has no cached copy; any of these sends it down the direct selection branch.
        if (!item.equals(fm.getLastFilter()) && item.onLineFilterPath == null && fm.getCachedFilter(item) == null) {
            // enabled marks a download in progress; onFilesReady and notifyDownloadFailed both
            // clear it.
            item.enabled = true;
            fm.startDownload(item);
            FilterDownloadCallback downloadCallback = new FilterDownloadCallback() {
                @Override
                public void onComplete(BaseDownloadTask task) {
                    // Only logs and resets progress; the filter is applied later in onFilesReady.
                    setLastTime(System.currentTimeMillis());
                    logStat("cutout_edit_page");
                    Filter f = FilterManager.INSTANCE.getFilter(this.getFilterId());
                    if (f != null) {
                        f.progress = 0;
                        if (filterAdapter != null) {
                            filterAdapter.refreshAll();
                        }
                    }
                }

                @Override
                public void onProgress(int progress) {
                    Filter f = FilterManager.INSTANCE.getFilter(this.getFilterId());
                    if (f != null) {
                        f.progress = progress;
                        if (filterAdapter != null) {
                            filterAdapter.refreshAll();
                        }
                    }
                }

                @Override
                public void onFilesReady(File unzipDestDir, File filterPathDir) {
                    try {
                        // The result is applied to the filter this download was started for. Its
                        // enabled flag and download state are cleared before the files are checked.
                        Filter itemInner = getFilter();
                        if (itemInner != null) {
                            itemInner.enabled = false;
                            FilterManager.INSTANCE.releaseFilter(itemInner.id);
                        }
                        if (unzipDestDir.exists() && filterPathDir.exists() && itemInner != null) {
                            // unzipDestDir is read as UTF-8 text and parsed as JSON; a protocol
                            // value above 1 leaves onLineFilterPath unset, so the filter is not
                            // applied and a later click downloads it again.
                            String content = FilesKt.readText(unzipDestDir, StandardCharsets.UTF_8);
                            if (new JSONObject(content).optInt("protocol") > 1) {
                                if (filterAdapter != null) {
                                    filterAdapter.refreshAll();
                                }
                                return;
                            }
                            // Once the path is set, later clicks on this filter take the direct
                            // branch in onItem.
                            itemInner.onLineFilterPath = filterPathDir.getAbsolutePath();
                            if (filterAdapter != null) {
                                if (currentFilterId == itemInner.id)
                                    filterAdapter.setSelection(itemInner);
                                else
                                    filterAdapter.refreshAll();
                            }
                            // Applied only when this filter is still the current click and the
                            // layout is visible; otherwise it just stays downloaded.
                            if (filterClickListener != null && currentFilterId == itemInner.id) {
                                if (FilterListViewLayout.this.getVisibility() == VISIBLE) {
                                    setFilterSelected(currentFilterId);
                                    filterClickListener.onItem(0, itemInner);
                                }

                            }
                        } else {
                            if (filterAdapter != null) {
                                filterAdapter.refreshAll();
                            }
                            ToastUtils.show(getContext(), "filter error");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (filterAdapter != null) {
                            filterAdapter.refreshAll();
                        }
                        ToastUtils.show(getContext(), "filter error");
                    }
                }

                @Override
                public void onFailure(BaseDownloadTask task) {
                    // Failure and cancel both go through notifyDownloadFailed, so either one
                    // resets the filter and shows the same toast.
                    super.onFailure(task);
                    notifyDownloadFailed(this.getFilterId());
                }

                @Override
                public void onCancel() {
                    notifyDownloadFailed(this.getFilterId());
                }
            };
            // Binds the callback to this item so getFilter and getFilterId refer to it when the
            // download reports back.
            downloadCallback.setFilter(item);
            fm.download(getContext(), item, downloadCallback);
        } else {
            // Local filter: select it, tell the listener with position 0 rather than the clicked
            // position, then scroll the list to it.
            if (filterAdapter != null) {
                filterAdapter.setSelection(item);
            }
            if (filterClickListener != null) {
                filterClickListener.onItem(0, item);
            }
            setFilterSelected(currentFilterId);
        }
    }

    /**
     * After 100 ms, scrolls so the group's first filter starts the list; a group with no items
     * gives index 0 and scrolls to the start.
     */
    public final void scrollToFilter(String groupName) {
        this.postDelayed(() -> {
            int target = indexOfFilter(groupName);
            int offset = getItemOffset(target);
            recyclerView.smoothScrollBy(offset, 0);
        }, 100);
    }

    /**
     * Colours the matching tab as normal and every other tab as unavailable. It needs every child
     * of groupLayout to be a TextView with a tag, as populateGroups creates them.
     */
    public final void highlightGroup(String groupName) {
        for (int i = 0; i < groupLayout.getChildCount(); i++) {
            String childGroupName = groupLayout.getChildAt(i).getTag().toString();
            TextView childTextView = (TextView) groupLayout.getChildAt(i);
            // The "Original" group's tab is tagged with the localized R.string.original string. That
            // text has to be compared here instead of the raw name.
            if (childGroupName.equals("Original".equals(groupName) ? getContext().getString(R.string.original) : groupName)) {
                childTextView.setTextColor(getResources().getColor(R.color.common_normal_text_color));
            } else {
                childTextView.setTextColor(getResources().getColor(R.color.common_unavailable_text_color));
            }
        }
    }

    /**
     * Counts only groups whose list is not null, in the map's own key order, and returns the count
     * reached at the first group holding a filter with the same id. Example: keys A (null list),
     * B, C with the filter in C gives 1. A null item or an unmatched id gives 0, the same as the
     * first group. The result is used as a tab index, which assumes that key order matches the tab
     * order.
     */
    public final int getGroupIndex(ResourceItem item) {
        if (item == null) {
            return 0;
        }
        Filter filterItem = item.filter;

        int i = 0;
        for (String key : groupedFilters.keySet()) {
            List<Filter> filters = groupedFilters.get(key);
            if (filters == null) continue;
            for (Filter filter : filters) {
                if (filter.id == filterItem.id) {
                    return i;
                }
            }
            i++;
        }
        return 0;
    }

    public void refresh() {
        filterAdapter.refreshAll();
    }

    /**
     * Rebuilds the tabs and the flat item list in the order of FilterManager.getGroupNames(1,
     * false). A name missing from the map is skipped.
     */
    public final void populateGroups(Map<String, List<Filter>> groupedFilters, String defaultFilterName) {
        // Each call starts a new item list and clears the tabs, so calling it again replaces
        // rather than appends.
        filterItems = new ArrayList<>();
        groupLayout.removeAllViews();
        this.groupedFilters = groupedFilters;
        List<String> groupNames = FilterManager.INSTANCE.getFilterKeys(1, false);
        int[] colors = this.getContext().getResources().getIntArray(R.array.cut_filter_array);

        Filter filterItem = null;
        int index = 0;
        for (String groupName : groupNames) {
            List<Filter> filters = groupedFilters.get(groupName);
            if (filters == null) continue;

            // Colours cycle through cut_filter_array, which must not be empty because it is
            // indexed before the wrap check. The Original group takes its own colour and does not
            // advance the cycle. Example: with three colours and groups Original, A, B, C, D, A to
            // D get colours 0, 1, 2 and 0.
            int color = colors[index];
            if (groupName.equals("Original")) {
                color = getResources().getColor(R.color.cut_filter_original);
            } else {
                index++;
                if (index >= colors.length) index = 0;
            }
            if (groupName.equals("Original")) {
                for (Filter filter : filters) {
                    filterItems.add(new ResourceItem(filter.position, filter, color));
                }
                // The Original tab's text and tag become the localized string, which is why
                // highlightGroup maps the name before comparing.
                groupName = getContext().getString(R.string.original);
            } else {
                // The default is the first filter of the group named defaultFilterName, and that
                // group's list must not be empty; the Original group is never used as the default.
                if (TextUtils.equals(groupName, defaultFilterName)) {
                    filterItem = filters.get(0);
                }
                for (Filter filter : filters) {
                    filterItems.add(new ResourceItem(filter.position, filter, color));
                }
            }
            selectedGroupIndex = index;

            TextView textView = new TextView(this.getContext());
            textView.setText(groupName);
            textView.setClickable(true);
            textView.setOnClickListener(this);
            textView.setTag(groupName);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setPadding(DimensionUtil.dipToPx(12), 0, DimensionUtil.dipToPx(12), 0);
            groupLayout.addView(textView);
        }
        filterAdapter.setItems(filterItems);
        // With no default found, the Original tab is highlighted and the list starts at its first
        // item.
        if (filterItem == null) {
            highlightGroup("Original");
            recyclerView.scrollToPosition(0);
        } else {
            highlightGroup(defaultFilterName);
            Filter selected = filterItem;
            // The 500 ms delay lets the new items lay out before the default filter is clicked.
            // The click goes through onValue so the pay listener still sees it.
            this.postDelayed(() -> onValue(0, selected), 500);

        }
    }

    /**
     * Matches on the item's filter group and returns the first match, which is the group's first
     * item because items are added group by group; an empty name, no items or no match give 0.
     */
    public int indexOfFilter(String groupName) {
        if (filterItems == null || TextUtils.isEmpty(groupName)) {
            return 0;
        }
        for (int i = 0; i < this.filterItems.size(); i++) {
            if (groupName.equals(filterItems.get(i).filter.group)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onValue(int position, Filter filterItem) {
        if (this.payAdvanceClickListener == null) {
            onItem(position, filterItem);
        } else {
            pendingPosition = position;
            pendingItem = filterItem;
            this.payAdvanceClickListener.onValue(position, filterItem);
        }
    }

    public void retryPendingClick() {
        // Nothing is replayed until onValue has stored a click.
        if (pendingPosition != -1 && pendingItem != null) {
            onItem(pendingPosition, pendingItem);
        }
    }

    /**
     * The state view shows loading while FilterManager loads on a background thread. The
     * continuation runs on the UI thread because it changes views.
     */
    public void loadFilters(ExceptionStateView stateView, String defaultFilterName) {
        this.stateView = stateView;
        this.recyclerView.setBackgroundColor(this.getResources().getColor(R.color.transparent));
        stateView.setLayoutState(ExceptionStateView.LayoutState.LOADING);
        Task.<Map<String, List<Filter>>>callInBackground(() -> FilterManager.INSTANCE.loadFilters(1))
                .continueWith((task) -> {
                    if (task.isFaulted()) {
                        loadFailed = true;
                        stateView.setLayoutState(ExceptionStateView.LayoutState.ERROR);
                    } else {
                        loadFailed = false;
                        Map<String, List<Filter>> map = task.getResult();
                        // An empty result shows the empty state without calling populateGroups, so
                        // tabs and items from an earlier load are kept.
                        if (map.isEmpty()) {
                            stateView.setLayoutState(ExceptionStateView.LayoutState.EMPTY);
                        } else {
                            stateView.setLayoutState(ExceptionStateView.LayoutState.DATA);
                            populateGroups(task.getResult(), defaultFilterName);
                        }
                    }
                    return null;
                }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Inflates the layout and connects the adapter, with this layout passed as both of its
     * callbacks, before adding the edge padding and the scroll listener that syncs the tabs.
     */
    public final void initView(Context context) {
        inflate(context, R.layout.filter_list_view, this);
        recyclerView = findViewById(R.id.filterList);
        tabScrollView = findViewById(R.id.tab_layout);
        groupLayout = findViewById(R.id.groups);
        RecyclerView.LayoutManager layoutManager = new CustomLayoutManager(context);
        ((CustomLayoutManager) layoutManager).setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        filterAdapter = new FilterAdapter(this, this);
        filterAdapter.setMode(mode);
        recyclerView.setAdapter(filterAdapter);
        int span = DisplayUtils.dp(getContext(), 12);
        // The dp(12) edge padding matches the leading dp(12) that getItemOffset adds.
        recyclerView.addItemDecoration(new EdgePaddingDecoration(span));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                if (lm instanceof LinearLayoutManager) {
                    // The first visible position indexes filterItems directly, so it relies on the
                    // adapter showing exactly that list; a negative position, when nothing is
                    // visible, is ignored.
                    int firstVisiblePosition = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
                    if (firstVisiblePosition < 0) return;
                    int index = getGroupIndex(filterItems.get(firstVisiblePosition));
                    if (selectedGroupIndex != index && groupSyncEnabled) {
                        setGroupScrollToPosition(index);
                        selectedGroupIndex = index;
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only dragging or idle turn sync back on; settling after smoothScrollBy does not,
                // so a scroll started by a tab click runs to the end without moving the highlight.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_IDLE) {
                    groupSyncEnabled = true;
                }
            }
        });
    }
}
