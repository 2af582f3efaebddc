/*
 * Shows a horizontal picker of templates grouped into tabs, loads the groups in the background,
 * and keeps the highlighted tab and the template list in step. loadTemplates fetches the groups
 * and hands them to rebuildTabs, which builds one tab per usable group and fills the flat
 * templateList that the adapter shows. Selection, whether from a tap, the random button or a
 * pending id, goes through setTemplatePosition: it notifies the TemplateHandleListener first, then
 * scrolls the list and the tab strip after short delays. The autoSelectEnabled flag is shared with
 * the scroll listener so that scrolls started in code do not move the tab highlight.
 */
package app.share;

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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bolts.Task;

import com.bramerel.edit.free.widget.CustomLayoutManager;
import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import app.config4.FeatureConfig;
import app.cutout.edit.page.adapter.TemplatePickerAdapter;
import app.cutout.template.data.TemplateRepository;
import app.camera.ScreenUtils;
import app.cutout.core.edit.ai.scene.func.api.SceneTemplate;
import app.model2.PageInfo;
import app.model3.StringUtils;
import app.net.http.client.codec.PagedList;
import app.promotion.core.base.common.lock.StickerLockChecker;
import app.ui.page.editor.camera.RId;
import app.util.DimensionUtil;
import app.watermark.cutout.CutoutGuide;
import app.widget.core.GuideDismissListener;
import app.lazyload.common.toast.ToastUtils;
import app2.template.TemplateHandleListener;

public class TemplatePickerView extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public RecyclerView recyclerView;
    public LinearLayout tabContainer;
    public ExceptionStateView exceptionStateView;
    public TemplatePickerAdapter adapter = null;
    public TextView randomButton;
    public HorizontalScrollView tabScrollView;

    /**
     * Number of random draws made for the current shuffle click; it is reset on each click and
     * caps the background loop at five draws.
     */
    public int randomTryCount = 0;
    /**
     * Index of the highlighted tab in tabContainer; the scroll listener compares against it so the
     * tab strip only moves when the group actually changes.
     */
    public int selectedGroupIndex = 0;
    /**
     * Cleared before scrolls started in code (tab click, setTemplatePosition) and set again when
     * the user drags or the list goes idle, so only user scrolling moves the tab highlight.
     */
    public boolean autoSelectEnabled = true;
    /**
     * Set when loading yields no groups; getGuideTargetView then returns null and
     * updateLayoutState shows the error state.
     */
    public boolean noData = false;
    public boolean simplePlay = false;
    /**
     * One-shot listener handed to CutoutGuide; locateCurrentTemplate clears it after its first
     * run, whether or not the guide could be shown.
     */
    public GuideDismissListener filterGroup = null;


    public boolean emotionFilter = false;
    /**
     * Flat list of every template the adapter shows, in tab order; list positions, adapter
     * positions and toPixelOffset all index into it.
     */
    public List<SceneTemplate> templateList;
    /**
     * Groups from the last fetch; after rebuildTabs, groups with no tab are removed, so a group
     * index matches a tab index when the list has no null entries.
     */
    public List<PageInfo> groups;
    public SceneTemplate currentTemplate;
    public TemplateHandleListener handleListener;
    /**
     * When true, the first usable template is picked after loading; locateCurrentTemplate clears
     * it once the current template is downloaded or StringUtils.isVip() is true.
     */
    public boolean pendingGuide = false;

    public void setCancelListener(GuideDismissListener filterGroup) {
        this.filterGroup = filterGroup;
    }

    /**
     * Passed to TemplateRepository.fetchTemplates by loadTemplates; "0" when no template is
     * current.
     */
    public String currentId = "0";
    /** The id of a template to pick as soon as the list has loaded ("Use this template"); null when none. */
    public String pendingTemplateId;

    /**
     * Keeps currentId in step with the item, then scrolls to it; locateCurrentTemplate returns at
     * once if the list has not loaded yet, so the scroll then happens after loadTemplates instead.
     */
    public void setCurrentTemplate(SceneTemplate item) {
        this.currentTemplate = item;
        if (currentTemplate != null) {
            this.currentId = item.getId();
        } else {
            this.currentId = "0";
        }
        locateCurrentTemplate();
    }

    /**
     * Rebuilds templateList and all tabs from groups, removing groups that end up without a tab.
     * Items of type 3 never count, and items of type 4 give a group its tab but are left out of
     * templateList. Example: a group with items of types 1, 3, 4 gets a tab and adds only the
     * type-1 item; a group holding only type-3 items is removed.
     */
    public final void rebuildTabs() {
        templateList = new ArrayList<>();
        tabContainer.removeAllViews();
        Iterator<PageInfo> it = groups.iterator();
        List<Long> emotionIds = getEmotionFilterIds();
        boolean enableEmo = false;
        // emotionIds is checked for size here so an empty or unparsable config never turns
        // filtering on.
        if (emotionFilter && groups.size() > 0 && emotionIds.size() > 0) {
            // filter only when at least one group matches the configured emotion ids
            for (PageInfo group : groups) {
                if (emotionIds.contains(group.getGroupId())) {
                    enableEmo = true;
                    break;
                }
            }
        }
        while (it.hasNext()) {
            PageInfo group = it.next();
            if (group != null) {
                // A group whose item list is null is removed from groups and gets no tab.
                if (group.getItems() == null) {
                    it.remove();
                    continue;
                }

                // With filtering on, every group whose id is not in the configured list is dropped
                // before its items are looked at.
                if (enableEmo && !emotionIds.contains(group.getGroupId())) {
                    it.remove();
                    continue;
                }
                List<SceneTemplate> unscrambledItems = new ArrayList<>();
                for (SceneTemplate item : group.getItems()) {
                    if (item.getType() != 3) {
                        unscrambledItems.add(item);
                    }
                }

                if (unscrambledItems.size() > 0) {
                    for (SceneTemplate item : unscrambledItems) {
                        if (item.getType() != 4) {
                            templateList.add(item);
                        }
                    }
                    TextView tabView = new TextView(getContext());
                    tabView.setText(group.getName());
                    tabView.setClickable(true);
                    tabView.setOnClickListener(this);
                    tabView.setTag(group.getName());
                    tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    tabView.setPadding(DimensionUtil.dipToPx(12), 0, DimensionUtil.dipToPx(12), 0);
                    tabContainer.addView(tabView);
                } else {
                    it.remove();
                }
            }
        }
        // Highlights the tab whose name is "Original", if any; with no such tab, no tab is
        // highlighted.
        highlightGroupTab("Original");
        adapter.setItems(templateList);
        recyclerView.scrollToPosition(0);
    }

    /**
     * Parses the comma-separated emotion group ids from FeatureConfig. "12, 34" gives [12, 34],
     * empty pieces as in "12,,34" are skipped, but any piece that fails to parse, including "12,
     * ,34" whose middle piece trims to empty, makes the whole result an empty list.
     */
    private List<Long> getEmotionFilterIds() {
        String emotions = FeatureConfig.getEmotionIds().trim();
        if (TextUtils.isEmpty(emotions)) {
            return new ArrayList<>();
        }
        try {
            List<Long> result = new ArrayList<>();
            if (emotions.contains(",")) {
                String[] splits = emotions.split(",");
                for (String s : splits) {
                    if (!TextUtils.isEmpty(s)) {
                        result.add(Long.parseLong(s.trim()));
                    }
                }
            } else {
                result.add(Long.parseLong(emotions));
            }
            return result;
        } catch (NumberFormatException e) {
            return new ArrayList<>();
        }
    }

    public SceneTemplate getCurrentTemplate() {
        return currentTemplate;
    }

    public void loadTemplates() {
        exceptionStateView.setLayoutState(ExceptionStateView.LayoutState.LOADING);
        // The fetch catches its own exceptions and returns null, so a failed request reaches the
        // continuation as a null result and takes the empty branch below rather than the faulted
        // one.
        Task.callInBackground(() -> {
                    try {
                        return TemplateRepository.INSTANCE.fetchTemplates(currentId);
                    } catch (Exception e) {
                        return null;
                    }
                }
        ).continueWith((t) -> {
            if (t.isCancelled() || t.isFaulted()) {
                noData = true;
                exceptionStateView.setLayoutState(ExceptionStateView.LayoutState.EMPTY);
                setVisibility(GONE);
                return null;
            }
            PagedList<PageInfo> result = t.getResult();
            // A null result leaves groups null, which getDataCount reports as zero.
            groups = result != null ? result.getItems() : null;
            templateList = new ArrayList<>();
            if (getDataCount() == 0) {
                noData = true;
                if (exceptionStateView != null) {
                    exceptionStateView.setLayoutState(ExceptionStateView.LayoutState.EMPTY);
                }
                setVisibility(GONE);
            } else {
                noData = false;
                setVisibility(VISIBLE);
                randomButton.setVisibility(VISIBLE);
                if (exceptionStateView != null)
                    exceptionStateView.setLayoutState(ExceptionStateView.LayoutState.DATA);
                rebuildTabs();
                adapter.setItems(templateList);
                // The pending id is cleared before the search, so an id that is not in the new
                // list is dropped and the default selection below runs instead.
                if (pendingTemplateId != null) {
                    String id = pendingTemplateId;
                    pendingTemplateId = null;
                    for (int i = 0; i < templateList.size(); i++) {
                        if (id.equals(templateList.get(i).getId())) {
                            setTemplatePosition(i);
                            return null;
                        }
                    }
                }
                // With no current template, selectFirstAvailable only acts when markPendingGuide
                // was called; otherwise nothing is selected.
                if (currentTemplate == null) {
                    selectFirstAvailable();
                } else {
                    locateCurrentTemplate();
                }
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }


    public void setOnTemplateHandleListener(TemplateHandleListener handleListener) {
        this.handleListener = handleListener;
    }
    /**
     * Also pushes the flag to the adapter when it already exists; initView copies it again when
     * the adapter is built.
     */
    public void setSimplePlay(boolean simplePlay) {
        this.simplePlay = simplePlay;
        if (adapter != null) {
            adapter.setSimplePlay(simplePlay);
        }
    }

    public TemplatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflates the layout, then wires the random button, the adapter tap callback and the scroll
     * listener that moves the tab highlight to the group of the first visible item.
     */
    public final void initView(Context context) {
        inflate(context, R.layout.a_g, this);
        randomButton = findViewById(R.id.b2c);
        recyclerView = findViewById(R.id.amr);
        tabContainer = findViewById(R.id.tz);
        tabScrollView = findViewById(R.id.arn);

        randomButton.setOnClickListener(v -> {
            if (handleListener == null || templateList == null || templateList.size() < 1) return;
            Random rnd = new Random();
            randomTryCount = 0;
            Task.callInBackground(() -> {
                while (randomTryCount < 5) {
                    randomTryCount += 1;
                    int index = rnd.nextInt(templateList.size());
                    SceneTemplate d = templateList.get(index);
                    // A draw is accepted when the template is downloaded or not locked; after five
                    // rejected draws -1 is returned, which setTemplatePosition turns into a toast.
                    if (d.isDownloaded() || !StickerLockChecker.INSTANCE.isLocked(d.getId())) {
                        return index;
                    }
                }
                return -1;
                //The shuffle button randomly picks a usable template and then selects it
            }).continueWith(t -> {
                setTemplatePosition(t.getResult());
                return null;
            }, Task.UI_THREAD_EXECUTOR);
        });
        CustomLayoutManager layoutManager = new CustomLayoutManager(context);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        // Tap callback from the adapter: a template that is not downloaded is given its template
        // directory as file path before the listener gets it, the same step setTemplatePosition
        // takes.
        adapter = new TemplatePickerAdapter(getContext(), position -> {
            if (templateList == null || handleListener == null) return null;
            SceneTemplate item = templateList.get(position);
            if (!item.isDownloaded()) {
                item.setFilePath(RId.Companion.templateDir(item.getId()));
            }
            handleListener.onTemplateSelected(item);
            return null;
        });
        adapter.setSimplePlay(simplePlay);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Both dragging and idle re-enable automatic tab tracking, so the flag stays off
                // only for the length of a scroll started in code.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoSelectEnabled = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    if (firstVisibleItemPosition < 0) {
                        return;
                    }
                    //当前可见中最靠前放在第一位的
                    SceneTemplate item = templateList.get(firstVisibleItemPosition);
                    int position = findGroupIndex(item);
                    // Example: if the first visible item belongs to the group at index 2 while tab
                    // 0 is highlighted, the tab strip scrolls to tab 2 and selectedGroupIndex
                    // becomes 2.
                    if (selectedGroupIndex != position && autoSelectEnabled) {
                        setGroupScrollToPosition(position);
                        selectedGroupIndex = position;
                    }
                }
            }
        });
    }

    /**
     * Finds the index in groups of the group holding an item with the same id. Returns -1 for a
     * null item or null groups, and 0 when no group holds it, so an unknown item maps to the first
     * tab.
     */
    public final int findGroupIndex(SceneTemplate item) {
        if (item == null || groups == null) {
            return -1;
        }
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i) == null) {
                continue;
            }
            List<SceneTemplate> items = groups.get(i).getItems();
            if (items != null && items.size() != 0) {
                for (SceneTemplate templateItem : items) {
                    if (templateItem.getId().equals(item.getId())) {
                        return i;
                    }
                }
            }

        }
        return 0;
    }


    /**
     * Finds the current template in templateList and its group in the background, then on the UI
     * thread jumps to it, marks it selected and, after 200 ms, fine-scrolls both lists and may
     * show the guide.
     */
    public final void locateCurrentTemplate() {
        if (templateList == null || templateList.size() <= 0) {
            return;
        }
        Task.callInBackground(() -> {
                    // Stays -1 when currentTemplate is null or not in the list; the value is
                    // passed on to scrollToPosition and setSelected as it is.
                    int index = -1;
                    if (currentTemplate != null) {
                        for (int i = 0; i < templateList.size(); i++) {
                            if (currentTemplate.equals(templateList.get(i))) {
                                index = i;
                                break;
                            }
                        }
                    }
                    int position = findGroupIndex(currentTemplate);
                    return new Integer[]{index, position};
                }
        ).continueWith((t) -> {
            Integer[] indexs = t.getResult();
            if (indexs.length < 2) {
                return null;
            }
            recyclerView.scrollToPosition(indexs[0]);
            adapter.setSelected(indexs[0]);
            // The 200 ms delay lets the jump from scrollToPosition lay out before toPixelOffset
            // reads the current scroll offset.
            postDelayed(() -> {
                int offset = toPixelOffset(indexs[0]);
                recyclerView.smoothScrollBy(offset, 0);
                setGroupScrollToPosition(indexs[1]);
                // currentTemplate can be null here, for example when this runs from loadTemplates;
                // it then counts as not available unless StringUtils.isVip() is true.
                boolean available = StringUtils.isVip() || (currentTemplate != null && currentTemplate.isDownloaded());
                if (this.pendingGuide && available) {
                    this.pendingGuide = false;
                }
                if (filterGroup != null) {
                    RecyclerView targetView = getGuideTargetView();
                    if (targetView != null) {
                        CutoutGuide.showGuide(
                                getContext(),
                                targetView,
                                null,
                                filterGroup,
                                256,
                                0);
                    }
                    filterGroup = null;
                }
            }, 200);
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Selects the first template that is downloaded, or the first template of all when
     * StringUtils.isVip() is true; does nothing unless pendingGuide is set.
     */
    public final void selectFirstAvailable() {
        if (!this.pendingGuide) {
            return;
        }
        if (this.templateList == null) {
            return;
        }
        SceneTemplate selected = null;
        int index = -1;
        for (int i = 0; i < this.templateList.size(); i++) {
            SceneTemplate item = this.templateList.get(i);
            if (item.isDownloaded() || StringUtils.isVip()) {
                selected = item;
                index = i;
                break;
            }
        }
        if (selected != null && index > -1) {
            setTemplatePosition(index);
        }
    }


    /**
     * Pixel distance from the current scroll position to the given item, treating each item as
     * 72dp wide. Example: index 5 at a density of 2 gives 5 × 144 = 720 px; with a scroll offset
     * of 300 px the result is 420 px.
     */
    public final int toPixelOffset(int index) {
        return ((int) (index * ScreenUtils.dpToPx(getContext(), 72)))
                - recyclerView.computeHorizontalScrollOffset();
    }


    /**
     * Selects the template at index: notifies the listener at once, then scrolls the list and tab
     * strip after 100 ms and 200 ms delays. An index outside the list, such as -1 from the random
     * button, only shows a toast.
     */
    private void setTemplatePosition(int index) {
        if (index < 0 || index >= this.templateList.size()) {
            ToastUtils.show(getContext(), R.string.akp);
            return;
        }
        SceneTemplate d = this.templateList.get(index);
        if (!d.isDownloaded()) {
            d.setFilePath(RId.Companion.templateDir(d.getId()));
        }
        handleListener.onTemplateSelected(d);
        long pre = System.currentTimeMillis();

        // autoSelectEnabled is cleared inside the delayed block, just before the scroll, so the
        // scroll listener does not overwrite the tab highlight with the group of whatever passes
        // first.
        postDelayed(() -> {
            autoSelectEnabled = false;
            recyclerView.scrollToPosition(index);
            adapter.setSelected(index);
            int group = findGroupIndex(d);
            postDelayed(() -> {
                System.currentTimeMillis();
                int offset = toPixelOffset(index);
                System.currentTimeMillis();
                recyclerView.smoothScrollBy(offset, 0);
                System.currentTimeMillis();
                setGroupScrollToPosition(group);
                System.currentTimeMillis();
            }, 200);

            System.currentTimeMillis();
        }, 100);

    }

    /**
     * Counts groups, not templates; loadTemplates reads it before rebuildTabs removes any group.
     */
    public int getDataCount() {
        return groups == null ? 0 : groups.size();
    }

    public RecyclerView getGuideTargetView() {
        if (noData) return null;
        return recyclerView;
    }

    /**
     * Highlights the tab at position and scrolls the tab strip so that tab starts at its left
     * edge. Example: tabs 100, 120 and 90 px wide and position 2 give a scroll of 220 px. A
     * position past the last tab is ignored; -1 highlights no tab and scrolls to 0.
     */
    private void setGroupScrollToPosition(int position) {
        if (tabContainer == null) {
            return;
        }
        if (tabContainer.getChildCount() <= position) {
            return;
        }
        String tag;
        tag = position < 0 ? null : groups.get(position).getName();
        this.highlightGroupTab(tag);
        int w = 0;
        for (int i = 0; i < position; i++) {
            w += tabContainer.getChildAt(i).getWidth();
        }
        tabScrollView.scrollTo(w, 0);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Tab tap: the view tag holds the group name set in rebuildTabs, which selects both the
     * highlighted tab and the list position.
     */
    @Override
    public void onClick(View v) {
        autoSelectEnabled = false;
        String tag = v.getTag().toString();
        highlightGroupTab(tag);
        scrollToGroup(tag);
    }

    /**
     * Colours the tab whose tag equals group and records its index; a null or unknown name leaves
     * every tab unhighlighted and selectedGroupIndex unchanged.
     */
    public final void highlightGroupTab(String group) {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            String tag = tabContainer.getChildAt(i).getTag().toString();
            TextView textView = (TextView) tabContainer.getChildAt(i);
            if (tag.equals(group)) {
                selectedGroupIndex = i;
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.ca));
            } else {
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.d3));
            }
        }
    }

    /**
     * Jumps to the group's first template, then after 200 ms smooth-scrolls by the measured offset
     * to line it up.
     */
    public final void scrollToGroup(String group) {
        final int position = getGroupPosition(group);
        recyclerView.scrollToPosition(position);
        postDelayed(() -> {
            int offset = toPixelOffset(position);
            recyclerView.smoothScrollBy(offset, 0);
        }, 200);

    }

    /**
     * Position in templateList of the first non-null, non-type-3 item of the group with this name.
     * Any miss returns 0, including a first item of type 4, which rebuildTabs never adds to
     * templateList.
     */
    public int getGroupPosition(String group) {
        if (groups == null || templateList == null || TextUtils.isEmpty(group)) {
            return 0;
        }
        SceneTemplate item = null;
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i) != null && group.equals(groups.get(i).getName())) {
                List<SceneTemplate> templates = groups.get(i).getItems();
                if (templates == null || templates.size() < 1) {
                    return 0;
                }
                for (SceneTemplate value : templates) {
                    if (value == null || value.getType() == 3) {
                        continue;
                    }
                    item = value;
                    break;
                }
                break;
            }
        }

        if (item == null) {
            return 0;
        }
        for (int i = 0; i < templateList.size(); i++) {
            SceneTemplate value = templateList.get(i);
            if (item.getId().equals(value.getId())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * A noData flag gives the error state here, while loadTemplates shows the empty state for the
     * same case.
     */
    public void updateLayoutState() {
        if (exceptionStateView == null) {
            return;
        }
        if (noData) {
            exceptionStateView.setLayoutState(ExceptionStateView.LayoutState.ERROR);
        } else if (templateList == null || templateList.size() == 0) {
            exceptionStateView.setLayoutState(ExceptionStateView.LayoutState.EMPTY);
        } else {
            exceptionStateView.setLayoutState(ExceptionStateView.LayoutState.DATA);
        }
    }

    /** The page went to the background: the list stops where it is. */
    public void pause() {
        recyclerView.stopScroll();
    }

    /**
     * Makes the next load pick the first usable template when no template is current.
     */
    public void markPendingGuide() {
        this.pendingGuide = true;
    }

    public void setExceptionLayout(ExceptionStateView layout) {
        exceptionStateView = layout;
    }

    public void setEmotion(boolean make) {
        this.emotionFilter = make;
    }
}
