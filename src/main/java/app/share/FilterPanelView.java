/*
 * A panel that shows downloadable filters as a horizontal RecyclerView, with a strip of group tabs
 * above it in a HorizontalScrollView, and keeps the two in sync. The constructor runs init to wire
 * the list, adapter and scroll listener. loadFilters then fetches a group-to-filters map on a
 * Bolts background task and hands it to buildGroups on the UI thread. buildGroups flattens the map
 * into items and creates one tab per group. Scrolling the list moves and highlights the matching
 * tab, and tapping a tab scrolls the list. A tapped filter goes through onValue to onItem, which
 * applies it at once or downloads it first and applies it in onFilesReady.
 */
package app.share;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bolts.Task;

import com.bramerel.edit.free.widget.CustomLayoutManager;
import com.lanvorio.mmcameracts.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import kotlin.io.FilesKt;
import app.util.DimensionUtil;
import app.ad.util.DisplayUtils;
import app.cartoon.filter.FilterCategory;
import app.cartoon.filter.Filter;
import app.cartoon.filter.FilterDownloadCallback;
import app.cartoon.filter.FilterManager;
import app.editor.core.common.base.filter.EdgePaddingDecoration;
import app.filter.ui.MosaicStyleAdapter;
import app.promotion.listener.IndexedCallback;
import app.promotion.listener.ValueCallback2;
import app.stats.bridge.StatsFacade;
import app.lazyload.common.toast.ToastUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import photoeditor.premium.unlock.ui.dialog.data.ResourceItem;

public class FilterPanelView extends LinearLayout implements IndexedCallback<Filter>, View.OnClickListener, SeekBar.OnSeekBarChangeListener, ValueCallback2<Filter> {
    /**
     * Tab names in display order, with groups that have no list removed, so an index here is also
     * the child index of that tab in groupContainer.
     */
    public List<String> groupNames;
    /**
     * The map last passed to buildGroups; resetDownloadState walks it.
     */
    public Map<String, List<Filter>> itemsByGroup;
    /**
     * Id of the filter last chosen in onItem, or 0 after closeWithOriginal; onFilesReady applies a
     * finished download only if its id still matches.
     */
    public int selectedFilterId;
    public HorizontalScrollView groupScroll;
    public IndexedCallback<Filter> filterClickListener;
    public RecyclerView recyclerView;
    public Filter pendingFilter;
    /**
     * All filters of all groups flattened in tab order; adapter positions index straight into this
     * list.
     */
    public List<ResourceItem> items = null;
    public MosaicStyleAdapter adapter = null;
    public ValueCallback2<Filter> payClickListener;
    /**
     * Holds one child view per group, each tagged with its group name; the "Original" tab is an
     * ImageView and all others are TextViews.
     */
    public LinearLayout groupContainer;
    /**
     * 当前滚动的组标签索引
     */
    public int currentGroupIndex = 0;
    /**
     * 标签滚动是否自动
     */
    public boolean autoScrollEnabled = true;
    public EditMode mode = EditMode.EDIT;

    /**
     * Static, so setFilterType on any instance changes what every later loadFilters and
     * buildGroups uses; the value 16 switches on merged default groups and category-based tabs.
     */
    public static int filterType = 1;

    public ExceptionStateView stateView;

    public FilterPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    /**
     * 根据组滚动位置显示文本
     */
    private void setGroupScrollToPosition(int position) {
        // Positions outside the tab row are ignored, including the 0 that lookups return when they
        // find no match.
        if (position < 0 || groupContainer == null || groupContainer.getChildCount() <= position)
            return;

        String group = groupContainer.getChildAt(position).getTag().toString();
        highlightGroupTab(group);
        // The tab's left edge is the sum of the widths of the tabs before it: with tabs 80 and 100
        // px wide, position 2 scrolls the strip to 180.
        int desPos = 0;
        for (int i = 0; i < position; i++) {
            desPos += groupContainer.getChildAt(i).getWidth();
        }
        groupScroll.scrollTo(desPos, 0);
    }

    /**
     * Only takes effect on the next loadFilters or buildGroups; tabs already shown stay as they
     * are.
     */
    public void setFilterType(int mFilterType) {
        filterType = mFilterType;
    }

    public void setMode(EditMode mode) {
        this.mode = mode;
        if (adapter != null) {
            adapter.setEditMode(mode);
        }
    }


    /**
     * 高亮group的文本
     */
    public final void highlightGroupTab(String group) {

        // When asked for "Original", the loop breaks on its first pass, so no tab colour changes.
        for (int i = 0; i < groupContainer.getChildCount(); i++) {
            if (group.equals("Original"))
                break;
            //图片group
            String groupTag = groupContainer.getChildAt(i).getTag().toString();
            // The "Original" tab is an ImageView, so it must be skipped before the TextView cast
            // below.
            if (groupTag.equals("Original"))
                continue;
            TextView tv = (TextView) groupContainer.getChildAt(i);
            if (groupTag.equals(group)) {
                tv.setTextColor(getResources().getColor(R.color.gn));
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                tv.setTextColor(getResources().getColor(R.color.gy));
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }


    public void setFilterSelected(int id) {
        // Delayed 200 ms so the adapter has had time to lay out the rows; the same 68 dp-per-item
        // offset as scrollDistanceTo is used, and the tab strip follows only while
        // autoScrollEnabled is set.
        recyclerView.postDelayed(() -> {
            if (recyclerView == null || items == null) return;
            int position = adapter.indexOfStyle(id);
            int scrollX = ((position - 1) * DisplayUtils.dpToPx(getContext(), 68)) - recyclerView.computeHorizontalScrollOffset();
            recyclerView.smoothScrollBy(scrollX, 0);
            if (position >= 0 && position < items.size()) {
                int indexOfGroup = indexOfItemGroup(items.get(position));
                if (currentGroupIndex != indexOfGroup && autoScrollEnabled) {
                    setGroupScrollToPosition(indexOfGroup);
                    currentGroupIndex = indexOfGroup;
                }
            }
        }, 200);
    }

    /**
     * 滚动距离: 让给定position的前一个item排在可见区域的开头
     */
    public final int scrollDistanceTo(int position) {
        return ((position - 1) * DisplayUtils.dpToPx(getContext(), 68)) - recyclerView.computeHorizontalScrollOffset();
    }

    /**
     * Clears the selection id to 0 and lets the adapter return to its default style.
     */
    public void closeWithOriginal() {
        StatsFacade.logStatBasic("photo_edit", "close", null);
        selectedFilterId = 0;
        adapter.resetToDefault();
    }

    public final void scrollToGroupTab(String group) {
        // Scrolls the list so the first item of the group sits just after the left edge; an
        // unknown group scrolls toward item 0.
        postDelayed(() -> {
            int scrollX = scrollDistanceTo(indexOfGroupName(group));
            recyclerView.smoothScrollBy(scrollX, 0);
        }, 100);
    }

    @Override
    public void onClick(View view) {
        // Stops onScrolled from moving the tabs while the list settles after a tab tap; the scroll
        // listener in init turns it back on at DRAGGING or IDLE.
        autoScrollEnabled = false;
        String group = view.getTag().toString();
        highlightGroupTab(group);
        scrollToGroupTab(group);
        if (group.equals("Original")) {
            closeWithOriginal();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Slider progress is passed on as an index to the filter listener.
        if (filterClickListener != null) filterClickListener.onIndex(progress);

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

    public void setFilterClickListener(IndexedCallback<Filter> filterClickListener) {
        this.filterClickListener = filterClickListener;
    }

    public void setPayAdvanceClickListener(ValueCallback2<Filter> payClickListener) {
        this.payClickListener = payClickListener;
    }

    /**
     * Linear search for the first item of the group; a null list, an empty name or no match all
     * give 0, the same as the first item.
     */
    public int indexOfGroupName(String group) {
        if (items != null) {
            if (!TextUtils.isEmpty(group)) {
                for (int i = 0; i < items.size(); i++) {
                    if (group.equals(items.get(i).filter.group)) return i;
                }
            }
        }
        return 0;
    }

    /**
     * Clears the download flag and progress of the manager's copy, then releases it; the toast is
     * shown even when no filter has this id.
     */
    public final void resetItem(int id) {
        Filter filter = FilterManager.INSTANCE.getFilter(id);
        if (filter != null) {
            filter.progress = 0;
            filter.enabled = false;
            FilterManager.INSTANCE.releaseFilter(id);
            if (adapter != null) {
                adapter.refreshAll();
            }
        }
        ToastUtils.show(getContext(), getContext().getString(R.string.amn));
    }

    @Override
    public void onValue(int position, Filter filter) {
        if (payClickListener != null) {
            pendingFilter = filter;
            payClickListener.onValue(position, filter);
        } else onItem(position, filter);


    }

    /**
     * A record keeps its state only if it is enabled, has progress from 1 to 99, and has either an
     * online path or a cached copy. Every other record, for example enabled at 40 with neither, is
     * disabled and set to 0.
     */
    public void resetDownloadState() {
        if (itemsByGroup == null) return;
        for (String group : itemsByGroup.keySet()) {
            List<Filter> records = itemsByGroup.get(group);
            if (records == null || 0 == records.size()) continue;
            for (Filter record : records) {
                if (record == null) continue;
                if (record.enabled && record.progress > 0 && record.progress < 100) {
                    if (!TextUtils.isEmpty(record.onLineFilterPath)) continue;
                    if (null != FilterManager.INSTANCE.getCachedFilter(record)) continue;
                }
                record.enabled = false;
                record.progress = 0;
            }
        }
    }

    /**
     * Keeps stateView for later; shows LOADING until the continuation below picks EMPTY, DATA or
     * ERROR on the UI thread.
     */
    public void loadFilters(ExceptionStateView stateView) {
        this.stateView = stateView;
        recyclerView.setBackgroundColor(getResources().getColor(R.color.si));
        stateView.setLayoutState(ExceptionStateView.LayoutState.LOADING);

        Task.<Map<String, List<Filter>>>callInBackground(() -> {
            try {
                Map<String, List<Filter>> rcvpMap = FilterManager.INSTANCE.loadGroups(filterType);
                // For type 16 each loaded group gets its default filters placed first; groups
                // found only in the default map are dropped, and the loaded map's key order is
                // kept.
                if (filterType != 16) {
                    return rcvpMap;
                }
                Map<String, List<Filter>> kindMap = FilterManager.INSTANCE.loadDefaultGroups();
                Map<String, List<Filter>> ret = new LinkedHashMap<>();
                for (String map : rcvpMap.keySet()) {
                    if (kindMap.containsKey(map) && kindMap.get(map) != null && kindMap.get(map).size() > 0) {
                        List<Filter> records = new ArrayList<>();
                        records.addAll(kindMap.get(map));
                        records.addAll(rcvpMap.get(map));
                        ret.put(map, records);
                    } else ret.put(map, rcvpMap.get(map));
                }
                return ret;
            } catch (Exception e) {
                // Any load error becomes an empty map, so the user sees EMPTY rather than ERROR
                // for failures caught here.
                return new HashMap<>();
            }
        }).continueWith((task) -> {
            if (!task.isFaulted()) {
                if (task.getResult().isEmpty()) stateView.setLayoutState(ExceptionStateView.LayoutState.EMPTY);
                else {
                    stateView.setLayoutState(ExceptionStateView.LayoutState.DATA);
                    buildGroups(task.getResult());
                }
            } else stateView.setLayoutState(ExceptionStateView.LayoutState.ERROR);
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Must run before loadFilters, since buildGroups and the listeners use the views, the adapter
     * and the layout manager set up here.
     */
    public final void init(Context context) {
        inflate(context, R.layout.a99, this);
        recyclerView = findViewById(R.id.qa);
        groupScroll = findViewById(R.id.arn);
        groupContainer = findViewById(R.id.tz);
        CustomLayoutManager linearLayoutManager = new CustomLayoutManager(context);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MosaicStyleAdapter(this, this);
        adapter.setEditMode(mode);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new EdgePaddingDecoration(DisplayUtils.dp(getContext(), 12)));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A user drag or the end of any scroll turns tab syncing back on after onClick
                // turned it off.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoScrollEnabled = true;
                }
            }

            /**
             * 根据scroll距离改变标签组
             */
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
                    int position = layoutManager.findFirstVisibleItemPosition();
                    // No visible item gives -1, which returns here; otherwise the adapter's rows
                    // came from items in buildGroups, so the lookup below stays in range.
                    if (position < 0) return;
                    int group = indexOfItemGroup(items.get(position));
                    if (currentGroupIndex != group && autoScrollEnabled) {
                        setGroupScrollToPosition(group);
                        currentGroupIndex = group;
                    }
                }
            }
        });
    }

    /**
     * Tab names come from the manager's categories with "Original" first when the type is 16,
     * otherwise from the map keys. Names with no list in data are dropped, which is why the loop
     * walks a copy of groupNames.
     */
    public final void buildGroups(Map<String, List<Filter>> data) {
        itemsByGroup = data;
        items = new ArrayList<>();
        groupContainer.removeAllViews();
        groupNames = new ArrayList<>();
        if (filterType == 16) {
            Collection<FilterCategory> vMap = FilterManager.INSTANCE.getCategories().values();
            groupNames.add("Original");
            for (FilterCategory item : vMap)
                groupNames.add(item.getName());
        } else for (String key : data.keySet())
            groupNames.add(key);
        for (String group : new ArrayList<>(groupNames)) {
            List<Filter> groupList = data.get(group);
            if (groupList == null) {
                groupNames.remove(group);
                continue;
            }
            for (Filter item : groupList)
                items.add(new ResourceItem(item.position, item, getResources().getColor(R.color.ha)));
            currentGroupIndex = 0;
            if ("Original".equals(group)) {
                ImageView iv = new ImageView(getContext());
                iv.setClickable(true);
                iv.setOnClickListener(this);
                iv.setTag(group);
                iv.setImageResource(R.drawable.acw);
                groupContainer.addView(iv);
                continue;
            }

            TextView tv = new TextView(getContext());
            tv.setText(group);
            tv.setClickable(true);
            tv.setOnClickListener(this);
            tv.setTag(group);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.getPaint();
            tv.setPadding(DimensionUtil.dipToPx(12), 0, DimensionUtil.dipToPx(12), 0);
            groupContainer.addView(tv);
        }
        // Leaves tab colours as created, because highlightGroupTab returns without change for
        // "Original".
        highlightGroupTab("Original");
        adapter.setItems(items);
        recyclerView.scrollToPosition(0);
    }

    /**
     * 获取滚动到的position的所属的组
     *
     * @param resourceItem 当前滚动的item
     */
    public final int indexOfItemGroup(ResourceItem resourceItem) {
        if (resourceItem == null) return 0;
        for (int i = 0; i < groupNames.size(); i++) {
            if (groupNames.get(i).equals(resourceItem.filter.group)) return i;
        }
        return 0;
    }

    @Override
    public void onItem(int position, Filter filter) {
        selectedFilterId = filter.id;
        String currGroup = filter.group;
        if (currGroup != null) {
            highlightGroupTab(currGroup);
        }
        FilterManager manager = FilterManager.INSTANCE;
        // A download starts only when the filter is not already current, has no online path, has
        // no cached copy and is not one of the app's own (type 0: the assets and the original). Otherwise the selection is applied at once in the else branch.
        if (!filter.equals(manager.getLastFilter()) && null == filter.onLineFilterPath && null == manager.getCachedFilter(filter)
                && filter.type != 0/*asset*/) {
            // Setting lastFilter before the download means a second tap on the same filter while
            // it downloads takes the else branch.
            filter.enabled = true;
            manager.lastFilter = filter;
            FilterDownloadCallback callback = new FilterDownloadCallback() {
                @Override
                public void onProgress(int progress) {
                    // Looks the filter up by id on every event, so progress lands on the manager's
                    // copy, and stops if that copy has been released.
                    Filter record = FilterManager.INSTANCE.getFilter(getFilterId());
                    if (record == null) return;
                    record.progress = progress;
                    if (adapter != null) adapter.refreshAll();

                }

                @Override
                public void onComplete(BaseDownloadTask task) {
                    // On success, progress is put back to 0. The path and type are set later in
                    // onFilesReady.
                    setLastTime(System.currentTimeMillis());
                    logStat("cutout_edit_page");
                    Filter re = FilterManager.INSTANCE.getFilter(getFilterId());
                    if (re != null) {
                        re.progress = 0;
                        if (adapter != null) adapter.refreshAll();
                    }
                }

                @Override
                public void onFailure(BaseDownloadTask task) {
                    super.onFailure(task);
                    // Failure and cancel both go through resetItem, which clears the row and shows
                    // a toast.
                    resetItem(getFilterId());
                }

                @Override
                public void onCancel() {
                    resetItem(getFilterId());
                }

                @Override
                public void onFilesReady(File configFile, File filterFile) {
                    try {
                        // The record is disabled and released before any check, so every exit
                        // below clears its loading state.
                        Filter record = getFilter();
                        if (record != null) {
                            record.enabled = false;
                            FilterManager.INSTANCE.releaseFilter(record.id);
                        }
                        if (!configFile.exists() || !filterFile.exists() || record == null) {
                            if (adapter != null) adapter.refreshAll();
                            ToastUtils.show(FilterPanelView.this.getContext(), "filter error");
                            return;
                        }
                        String content = FilesKt.readText(configFile, StandardCharsets.UTF_8);
                        JSONObject obj = new JSONObject(content);
                        // A missing protocol reads as 0; configs above 2 are not used, and the
                        // record is left without a path.
                        int protocol = obj.optInt("protocol");
                        if (protocol > 2) {
                            if (adapter != null) adapter.refreshAll();
                            return;
                        }
                        record.onLineFilterPath = filterFile.getAbsolutePath();
                        record.type = obj.optInt("type");
                        // The config stores percent as a whole number: 75 becomes 0.75, and when
                        // it is absent a filter percent of 0.6 gives 60 and then 0.6 again.
                        record.percent = obj.optInt("percent", (int) (filter.percent * 100f)) / 100f;
                        if (adapter != null) {
                            // If the user picked another filter during the download, this one is
                            // only redrawn, so that selection is not overridden.
                            if (selectedFilterId == record.id) {
                                adapter.setStyle(record);
                            } else {
                                adapter.refreshAll();
                            }
                        }
                        // The listener hears of it only while this filter is still selected and
                        // the panel is visible.
                        if (filterClickListener != null && selectedFilterId == record.id && FilterPanelView.this.getVisibility() == VISIBLE) {
                            filterClickListener.onItem(0, record);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (adapter != null) adapter.refreshAll();
                        ToastUtils.show(FilterPanelView.this.getContext(), "filter error");
                    }
                }
            };
            // Must come before download, because getFilter and getFilterId in the callbacks depend
            // on it.
            callback.setFilter(filter);
            manager.download(getContext(), filter, callback);
        } else {
            // Already current, online, cached or built-in filters are applied with no download.
            if (adapter != null) adapter.setStyle(filter);
            if (filterClickListener != null) filterClickListener.onItem(0, filter);
        }
    }


    /**
     * Held in mode and passed to the adapter; setMode also updates an adapter that already exists.
     */
    public enum EditMode {CUT_EDIT, EDIT, STORY_EDIT}

}
