/*
 * A strip of effect materials sits under a row of group tabs, and each scroll side keeps the other
 * in step. updateGroups rebuilds the flat item list and adds one TextView tab for each group name
 * that has a non-null list in groupMap, in groupNames order. getGroupIndex and highlightGroup
 * depend on that tab order. The shared autoSync flag decides whether list scrolling may move the
 * tabs: tab taps and rebuilds clear it, and the scroll listener sets it again when the user drags
 * or the list comes to rest. allItems, groupMap and groupNames stay null until updateGroups has
 * run.
 */
package com.abc.camera.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.edit.free.widget.CustomLayoutManager;
import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.material.adapter.EffectMaterial;
import app.camera.page.FaceListAdapter;
import app.ad.util.DisplayUtils;
import app.util.DimensionUtil;

public class MaterialListLayout extends LinearLayout implements View.OnClickListener {
    public RecyclerView recyclerView;
    public HorizontalScrollView scrollView;
    public LinearLayout groupContainer;
    public View placeholderView;
    public FaceListAdapter faceAdapter;
    public Map<String, List<EffectMaterial>> groupMap;
    public List<EffectMaterial> allItems;
    public List<String> groupNames;
    /**
     * Index of the highlighted tab among groupContainer's children, not an index into allItems.
     */
    public int selectedPosition = 0;
    public MaterialItemClickListener itemClickListener;
    /**
     * While false, list scrolling leaves the tabs alone, so a programmatic scroll across several
     * groups does not highlight each group it passes.
     */
    public boolean autoSync = true;
    /**
     * Name of the last highlighted tab, used by a rebuild without an update to reselect the same
     * group.
     */
    public String selectedGroup = "";
    public EffectMaterial selectedItem = null;
    /**
     * Group of the last tapped tab, which takes priority over selectedGroup when updateGroups
     * rebuilds with updated false.
     */
    public String lastClickedGroup = "";


    public MaterialListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    public void onClick(View v) {
        // The tag is the group name set in updateGroups. Clearing autoSync stops the settling
        // scroll from re-highlighting other tabs until it goes idle.
        autoSync = false;
        String tag = v.getTag().toString();
        lastClickedGroup = tag;
        highlightGroup(tag);
        scrollGroupIntoView(tag);
    }

    public interface MaterialItemClickListener {
        void onItemClick(int position, EffectMaterial item);
    }

    public void setMaterialItemClickListener(MaterialItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setMaterialSelected(String materialName) {
        // Runs 200 ms later. It scrolls the list to the named material and moves the tabs only if
        // that item's group differs from the current tab and autoSync is set.
        recyclerView.postDelayed(()->{
            if (recyclerView == null || allItems == null) {
                return;
            }
            int position = faceAdapter.getPositionById(materialName);
            int offset = computeItemScrollOffset(position);
            recyclerView.smoothScrollBy(offset, 0);
            if (position >=0 && position < allItems.size()) {
                int groupPosition = getGroupIndex(allItems.get(position));
                if (selectedPosition != groupPosition) {
                    if (autoSync) {
                        setGroupScrollToPosition(groupPosition);
                        selectedPosition = groupPosition;
                    }
                }
            }
        }, 200);
    }

    public final void scrollGroupIntoView(String materialName) {
        postDelayed(() -> {
            // findGroupPosition gives the first item whose topic equals this group name, or 0 when
            // none does, so an unknown group scrolls to the start.
            int position = findGroupPosition(materialName);
            int offset = computeItemScrollOffset(position);
            recyclerView.smoothScrollBy(offset, 0);
        }, 100);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.a5n, this, true);
        recyclerView = findViewById(R.id.amc);
        scrollView = findViewById(R.id.arn);
        groupContainer = findViewById(R.id.tz);
        placeholderView = findViewById(R.id.b54);

        CustomLayoutManager layoutManager = new CustomLayoutManager(context);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter's item argument is ignored, and the item is looked up again from allItems by
        // position.
        faceAdapter = new FaceListAdapter((position, item) -> {
            onFaceItemSelected(position);
        });
        recyclerView.setAdapter(faceAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A new drag or a finished scroll hands tab control back to the list, which ends
                // the pause set by a tab tap or rebuild.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING ||
                        newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoSync = true;
                }
            }
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    // Example: if the first visible item belongs to the third non-null group,
                    // getGroupIndex returns 2, and that tab is highlighted and scrolled to unless
                    // it is already selected.
                    int firstVisibleItemPos = linearLayoutManager.findFirstVisibleItemPosition();
                    if (firstVisibleItemPos < 0) {
                        return;
                    }
                    int groupPosition = getGroupIndex(allItems.get(firstVisibleItemPos));
                    if (selectedPosition == groupPosition) {
                        return;
                    }
                    if (autoSync) {
                        setGroupScrollToPosition(groupPosition);
                        selectedPosition = groupPosition;
                    }
                }
            }
        });
    }
    // Items are sized so that 4.5 of them fit into the screen width
    public final int computeItemScrollOffset(int position) {
        // Example: a 1080 px screen gives 240 px items, so for position 3 at a current offset of
        // 300 the result is 720 - 300 = 420 px to the right, and a negative result scrolls left.
        int screenWidth = DisplayUtils.getScreenWidth(getContext());
        int itemWidth = (int)(screenWidth / 4.5f);
        return itemWidth * position - recyclerView.computeHorizontalScrollOffset();
    }

    /**
     * Returns the index of the first item in the group, or 0 when there is no match, no name or no
     * list.
     */
    public int findGroupPosition(String materialName) {
        if (allItems == null || TextUtils.isEmpty(materialName)) {
            return 0;
        }
        for (int i=0; i<allItems.size(); i++) {
            if (materialName.equals(allItems.get(i).getTopicName())) {
                return i;
            }
        }
        return 0;
    }

    public final void onFaceItemSelected(int position) {
        // Positions past the end are ignored, and the listener always receives 0 as the position,
        // not the item's index.
        if (allItems.size() <= position) {
            return;
        }
        selectedItem= allItems.get(position);
        if (selectedItem == null) return;
        highlightGroup(selectedItem.getTopicName());
        if (faceAdapter != null) {
            faceAdapter.setSelectedItem(selectedItem);
        }
        if (itemClickListener != null) {
            itemClickListener.onItemClick(0, selectedItem);
        }
    }


    public final void highlightGroup(String selectedName) {
        // Each child must be a TextView tagged with its group name. If no tag matches, every tab
        // turns grey and selectedGroup and selectedPosition keep their old values.
        for (int i=0; i<groupContainer.getChildCount(); i++) {
            String title = groupContainer.getChildAt(i).getTag().toString();
            TextView textView = (TextView)groupContainer.getChildAt(i);
            if (title.equals(selectedName)) {
                selectedGroup = selectedName;
                selectedPosition = i;
                int gn = getResources().getColor(R.color.gn);
                textView.setTextColor(gn);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                int gy = getResources().getColor(R.color.gy);
                textView.setTextColor(gy);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    private void setGroupScrollToPosition(int position) {
        if (0 <= position && groupContainer != null && groupContainer.getChildCount() > position) {
            View view = groupContainer.getChildAt(position);
            String tag = view.getTag().toString();
            highlightGroup(tag);
            int scrollX = 0;
            // Sums the widths of the preceding tabs. Example: widths 80, 100 and 90 with position
            // 2 give scrollX 180. Widths are zero before layout, so the callers in updateGroups
            // post this call.
            for (int i=0; i<position; i++) {
                scrollX += groupContainer.getChildAt(i).getWidth();
            }
            scrollView.scrollTo(scrollX, 0);
        }
    }

    /**
     * Rebuilds items and tabs from groupMap in groups order. With updated true, groupName's group
     * is selected and its first item is reported; otherwise the previous selection is restored. An
     * empty or null map returns without changing anything.
     */
    public void updateGroups(Map<String, List<EffectMaterial>> groupMap, String groupName, boolean updated, boolean placeholder, List<String> groups) {
        if (groupMap == null || groupMap.size() == 0) {
            return;
        }
        allItems = new ArrayList<>();
        groupContainer.removeAllViews();
        this.groupMap = groupMap;
        this.groupNames = groups;
        if (!updated && !TextUtils.isEmpty(lastClickedGroup)
                && groups.contains(lastClickedGroup)) {
            // Counts only the groups present in groupMap, so it matches the tab index.
            selectedPosition = 0;
            for (String it : groups) {
                if (it.equals(lastClickedGroup)) break;
                if (groupMap.get(it) != null) selectedPosition++;
            }
        }
        int allItemsPosition = 0;
        int i = 0;
        // i counts only groups with a list, so it equals the tab index. The selected tab is chosen
        // from groupName when updated; otherwise from selectedGroup when no valid tapped group
        // exists, or from the count taken above.
        for (String it : groups) {
            List<EffectMaterial> list = groupMap.get(it);
            if (list == null) {
                continue;
            }
            if (updated) {
                if (it.equals(groupName)) {
                    selectedPosition = i;
                }
            } else {
                if (TextUtils.isEmpty(lastClickedGroup) || (!TextUtils.isEmpty(lastClickedGroup) && !groups.contains(lastClickedGroup))) {
                    if (it.equals(selectedGroup)) {
                        selectedPosition = i;
                    }
                }
            }
            if (selectedPosition == i) {
                // allItems does not yet hold this group's items, so its size is the index of the
                // group's first item. Example: A has 3 items, B has no list and C is selected,
                // which gives tab 1 and allItemsPosition 3.
                allItemsPosition = allItems.size();
            }
            allItems.addAll(groupMap.get(it));
            TextView textView = new TextView(getContext());
            textView.setText(it);
            textView.setClickable(true);
            textView.setOnClickListener(this);
            textView.setTag(it);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            TextPaint textPaint = textView.getPaint();
            textPaint.setFakeBoldText(true);
            textView.setPadding(DimensionUtil.dipToPx(12), 0, DimensionUtil.dipToPx(12), 0);
            groupContainer.addView(textView);
            i++;
        }
        faceAdapter.setItems(allItems);
        // Blocks tab syncing while the rebuilt list is scrolled into place below.
        autoSync = false;
        if (updated) {
            int finalAllItemsPosition = allItemsPosition;
            // Posted so the new tabs have been measured before setGroupScrollToPosition sums their
            // widths.
            scrollView.post(() -> {
                if (allItems.size() > finalAllItemsPosition) {
                    EffectMaterial item = allItems.get(finalAllItemsPosition);
                    if (item != null) {
                        highlightGroup(item.getTopicName());
                        setGroupScrollToPosition(getGroupIndex(item));
                    }
                }
            });
            // Selects the first item of the chosen group and notifies the listener.
            onFaceItemSelected(allItemsPosition);
        } else {
            int finalAllItemsPosition = allItemsPosition;
            scrollView.post(() -> {
                if (allItems.size() > finalAllItemsPosition) {
                    EffectMaterial item = allItems.get(finalAllItemsPosition);
                    if (item != null) {
                        highlightGroup(item.getTopicName());
                        setGroupScrollToPosition(getGroupIndex(item));
                        // Reapplied only when the previous item is still in the list.
                        if (selectedItem != null && allItems.indexOf(selectedItem) >= 0) {
                            if (faceAdapter != null) {
                                faceAdapter.setSelectedItem(selectedItem);
                            }
                        }
                    }
                } else {
                    // Reached when no item sits at that index, for example when the chosen group
                    // is last and its list is empty.
                    recyclerView.scrollToPosition(finalAllItemsPosition);
                }
            });
        }
        int finalAllItemsPosition = allItemsPosition;
        // Jumps without animation so that the first item of the selected group starts the strip.
        recyclerView.post(()->{
            int offset = computeItemScrollOffset(finalAllItemsPosition);
            if (recyclerView != null) {
                recyclerView.scrollBy(offset, 0);
            }
        });
        if (placeholder) {
            // A placeholder replaces the tab row. The item list itself stays visible.
            placeholderView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        } else {
            placeholderView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Counts groups the same way updateGroups builds tabs, so the result is a tab index. A null
     * item or a topic found in no listed group gives 0.
     */
    public final int getGroupIndex(EffectMaterial item) {
        if (item == null) {
            return 0;
        }
        int i = 0;
        for (String it : groupNames) {
            List<EffectMaterial> list = groupMap.get(it);
            if (list == null) {
                continue;
            }
            if (item.getTopicName().equals(it)) {
                return i;
            }
            i++;
        }
        return 0;
    }

}
