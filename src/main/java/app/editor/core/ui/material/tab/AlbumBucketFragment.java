/*
 * Shows material tabs as one horizontal RecyclerView, with a scrollable row of group labels above
 * it. setData joins the groups of a map into the flat taps list in sort order and adds one label
 * per group. Scrolling the list moves the highlighted label through syncGroupWithScroll. Clicking
 * a label scrolls the list to that group's first tab. shadowBitmap holds the index of the
 * highlighted group and outputBitmap decides whether scroll-driven syncing runs. selectTap records
 * the chosen tab, marks it in the adapter and reports it to the MaterialTabListener.
 */
package app.editor.core.ui.material.tab;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.edit.free.widget.CustomLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import app.util.DimensionUtil;
import app.library.core.core.core.screen.DisplayUtils;
import app.editor.core.ui.material.ColorRes;
import app.editor.core.ui.material.PrefsNameProvider;
import app.editor.core.ui.material.RId;
import app.editor.core.ui.material.model.MaterialTab;
import app.lazyload.fragment.BaseRecyclerAdapter;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import static kotlin.jvm.internal.Intrinsics.areEqual;

/**
 * Acts as the click listener for every group label built by createGroupView.
 */
public final class AlbumBucketFragment extends BaseMaterialView implements View.OnClickListener {
    public TapAdapter adapter;
    /**
     * Flat list of all tabs, group after group in sort order; it is handed to the adapter, so list
     * positions index into it.
     */
    public ArrayList<MaterialTab> taps;
    /**
     * Last tab picked through selectTap; scrollTabs marks it again after a reload if it is still
     * among the taps.
     */
    public MaterialTab mCropSubMenu;
    public final String functionType;
    /**
     * While true, scrolling the list may move the label highlight; setData and onClick clear it,
     * and a user drag or an idle scroll sets it again.
     */
    public boolean outputBitmap;
    /**
     * Index of the highlighted group, counted only over groups whose map entry is non-null, which
     * matches the label child index.
     */
    public int shadowBitmap;

    /**
     * Kept from setData so groupIndexOf can recount a tab's group position later.
     */
    @Nullable
    public Map<String, ? extends List<MaterialTab>> groupMap;

    @Nullable
    public List<String> sortList;

    /** 当前选中的 group 名称 */
    @NonNull
    public String selectedGroupName;

    /** 上次点击的 group 名称，供 setData 重建 UI 后恢复选中状态 */
    @NonNull
    public String lastClickedName;

    public AlbumBucketFragment(@NonNull Context context, String functionType) {
        super(context, null, 0, 6, null);
        this.functionType = functionType;
        this.outputBitmap = true;
        this.taps = new ArrayList<>();
        this.selectedGroupName = "";
        this.lastClickedName = "";
        this.adapter = new TapAdapter();
        // Taps on adapter items are routed to selectTap through this bridge.
        adapter.setOnSelectListener(new TapSelectListener());
        // 加载材料导航Tab的布局
        LayoutInflater.from(context).inflate(PrefsNameProvider.material_tap_layout, this);
        RecyclerView mRecyclerView = findViewById(RId.rv_material_list);
        if (mRecyclerView != null) {
            // 设置RecyclerView的LayoutManager等属性
            CustomLayoutManager linearLayoutManager = new CustomLayoutManager(context);
            linearLayoutManager.setAutoMeasureEnabled(true);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Scrolls started by setData or a label click run with the flag false, so the
                    // label row is not pulled along mid-animation; dragging or settling turns
                    // syncing back on.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_IDLE) {
                        AlbumBucketFragment.this.outputBitmap = true;
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Recomputes the visible group on every scroll step; the flag check is inside
                    // syncGroupWithScroll.
                    AlbumBucketFragment.this.syncGroupWithScroll(recyclerView);
                }
            });
        }

        // 顶部按钮的点击事件
        TextView textView = findViewById(RId.tv_exchange_gender);
        if (textView != null) {
            // With no listener set, the click is ignored.
            textView.setOnClickListener(v ->
                    Optional.ofNullable(getMListener()).ifPresent(MaterialTabListener::onExchangeGenderClick)
            );
        }
        // 设置底部按钮的点击事件
        RelativeLayout relativeLayout = findViewById(RId.rl_bottom_tools);
        if (relativeLayout != null) {
            relativeLayout.setOnClickListener(v -> Optional.ofNullable(getMListener()).ifPresent(MaterialTabListener::onBottomToolsClick));
        }

    }

    @Override
    public void reset() {
        super.reset();
        if (adapter != null) {
            // Detaching the select listener means later item taps no longer reach selectTap.
            adapter.setOnSelectListener(null);
        }
        taps.clear();
    }

    public final String getFunctionType() {
        return functionType;
    }

    @Override
    public void setData(@Nullable Map<String, ? extends List<MaterialTab>> tapMap, @NonNull List<String> sort, String s, boolean b2) {
        // A null or empty map returns at once, leaving the previous tabs and labels in place.
        if (tapMap == null || tapMap.isEmpty()) {
            return;
        }
        taps.clear();
        LinearLayout container = findViewById(RId.ll_groups);
        if (container != null) {
            container.removeAllViews();
        }
        this.groupMap = tapMap;
        this.sortList = sort;

        // 第一优先级：上次点击的选项（恢复选中状态）
        if (!b2 && !TextUtils.isEmpty(lastClickedName) && sort.contains(lastClickedName)) {
            shadowBitmap = 0;
            for (String k : sort) {
                if (areEqual(k, lastClickedName)) break;
                if (tapMap.get(k) != null) shadowBitmap++;
            }
        }

        // idx counts only groups that have a list, and tabIndex becomes the offset in taps of the
        // chosen group's first tab.
        int tabIndex = 0, idx = 0;
        for (String key : sort) {
            if (tapMap.get(key) == null) continue;
            // When b2 is set, the group named s is chosen; otherwise selectedGroupName is used,
            // but only if no restorable click exists. If nothing matches, shadowBitmap keeps its
            // old value.
            if (b2) {
                if (areEqual(key, s)) {
                    shadowBitmap = idx;
                }
            } else if (TextUtils.isEmpty(lastClickedName) || !sort.contains(lastClickedName)) {
                if (areEqual(key, selectedGroupName)) {
                    shadowBitmap = idx;
                }
            }
            // Checked before this group's tabs are appended, so taps.size() is its start; e.g. A
            // holds 3 tabs and shadowBitmap is 1 gives tabIndex 3.
            if (shadowBitmap == idx) {// 记录选中分组第一个 tap 在 taps 中的位置
                tabIndex = taps.size();
            }
            List<MaterialTab> groupList = tapMap.get(key);
            if (groupList == null) {
                groupList = CollectionsKt.emptyList();//防止为空
            }
            taps.addAll(groupList);

            // One label per non-null group keeps label child index equal to idx, which
            // highlightGroup and setGroupScrollToPosition depend on.
            LinearLayout group = findViewById(RId.ll_groups);
            if (group != null) {
                group.addView(createGroupView(key));
            }
            idx++;
        }
        BaseRecyclerAdapter baseRecyclerAdapter = adapter;
        if (baseRecyclerAdapter != null) {
            baseRecyclerAdapter.setItems(taps);
        }
        // Turned off so the scrolls below do not re-drive the label highlight.
        this.outputBitmap = false;
        // The b2 path also selects the tab at tabIndex and notifies the listener; the other path
        // only highlights and re-marks the previous selection.
        if (b2) {
            scrollToTapAfterLoad(tabIndex);
        } else {
            scrollTabs(tabIndex);
        }
        RecyclerView recyclerView = findViewById(RId.rv_material_list);
        if (recyclerView != null) {
            int finalTabIndex = tabIndex;
            // Posted so the offset is measured after the new items are laid out; scrollBy moves by
            // the remaining distance, not to an absolute position.
            recyclerView.post(() -> {
                int dis = calcScrollOffset(finalTabIndex);
                RecyclerView recyclerView1 = findViewById(RId.rv_material_list);
                if (recyclerView1 != null) {
                    recyclerView1.scrollBy(dis, 0);
                }
            });
        }


    }

    /**
     * 封装滚动偏移计算
     */
    public final int calcScrollOffset(int i) {
        // Assumes every item is one 4.5th of the screen width: a 1080 px screen gives 240 px
        // items, so i = 3 targets 720; at a current offset of 240 it returns 480. A negative
        // result scrolls left.
        int screenWidth = (int) DisplayUtils.getScreenWidth(getContext());
        float itemWidth = screenWidth / 4.5f;
        RecyclerView recyclerView = findViewById(RId.rv_material_list);
        int offset = (int) (i * itemWidth);
        int scrollRemain = offset - (recyclerView == null
                ? 0
                : recyclerView.computeHorizontalScrollOffset());
        return scrollRemain;
    }

    public final void scrollTabs(int posTemp) {
        HorizontalScrollView tabLayout = findViewById(RId.hsv_tab_layout);
        if (tabLayout != null) {
            tabLayout.post(() -> {
                // An out-of-range position, including 0 on an empty list, only scrolls the list
                // and leaves labels untouched.
                if (taps.size() <= posTemp) {
                    RecyclerView recyclerView = findViewById(RId.rv_material_list);
                    if (recyclerView != null) {
                        recyclerView.scrollToPosition(posTemp);
                    }
                    return;
                }
                MaterialTab tap = taps.get(posTemp);
                highlightGroup(tap.getGroupName());
                setGroupScrollToPosition(groupIndexOf(tap));
                MaterialTab selectedTap = mCropSubMenu;
                if (selectedTap != null) {
                    // Reapplied only when the selected tap is still in the list.
                    if (taps.indexOf(selectedTap) >= 0) {
                        TapAdapter tapAdapter = adapter;
                        if (tapAdapter != null) {
                            tapAdapter.setSelectedTap(selectedTap);
                        }
                    }
                }
            });
        }
    }

    /**
     * 查找第一个属于指定 group 的 tap 位置，找不到时返回 0
     */
    public final int findTapIndex(String s) {
        // Returns 0 for an empty list, an empty name or no match, which cannot be told apart from
        // a match at the first tab.
        if (taps.isEmpty() || TextUtils.isEmpty(s)) return 0;
        int size = taps.size() - 1;
        if (size < 0) return 0;
        for (int i = 0; ; i++) {
            if (areEqual(s, taps.get(i).getGroupName())) {
                return i;
            }
            if (i == size) {
                return 0;
            }
        }
    }

    @Override
    public void setSpaceVisible(boolean z) {
        super.setSpaceVisible(z);
        View space = findViewById(RId.v_material_space);
        if (space != null) {
            // The spacer and the label row are shown oppositely: z true shows the labels and hides
            // the spacer.
            space.setVisibility(!z ? View.VISIBLE : View.GONE);
        }
        View tabLayout = (View) findViewById(RId.hsv_tab_layout);
        if (tabLayout != null) {
            tabLayout.setVisibility(!z ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Matches labels by their tag string. The match turns black and bold and updates
     * selectedGroupName and shadowBitmap to its child index. All other labels turn grey. With no
     * match every label goes grey and the state is unchanged.
     */
    public final void highlightGroup(String groupName) {
        LinearLayout groupsLayout = findViewById(RId.ll_groups);
        if (groupsLayout == null) return;
        int total = groupsLayout.getChildCount();
        if (total <= 0) return;

        for (int i = 0; ; i++) {
            int finalI = i;
            View view = groupsLayout.getChildAt(i);
            String name = null;
            if (view != null) {
                Object obj = view.getTag();
                if (obj != null) {
                    name = obj.toString();
                }
            }
            if (name != null) {
                View child = groupsLayout.getChildAt(i);
                TextView tv = null;
                if (child instanceof TextView) {
                    tv = (TextView) child;
                }
                if (tv != null) {
                    if (areEqual(name, groupName)) {
                        selectedGroupName = groupName;
                        shadowBitmap = finalI;
                        tv.setTextColor(ContextCompat.getColor(getContext(), ColorRes.black));
                        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    } else {
                        tv.setTextColor(ContextCompat.getColor(getContext(), ColorRes.common_unavailable_text_color));
                        tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }
            }
            // total was checked above, so the loop stops at the last child and never reads past
            // it.
            if (i == total - 1) {
                return;
            }
        }
    }

    /**
     * An index outside the label children does nothing.
     */
    private void setGroupScrollToPosition(int index) {
        LinearLayout groupsLayout = findViewById(RId.ll_groups);
        if (groupsLayout == null) return;

        if (index >= 0 && groupsLayout.getChildCount() > index) {
            String name = "";
            View view = groupsLayout.getChildAt(index);
            Object tag = view == null ? null : view.getTag();
            if (tag != null) {
                name = tag.toString();
            }
            highlightGroup(name);
            // Sums the widths of the labels before index so that label's left edge lands at the
            // row's start; widths 100 and 120 before index 2 give 220.
            int scrollDistance = 0;
            if (index > 0) {
                for (int i = 0; ; i++) {
                    int i1 = i + 1;
                    View child = groupsLayout.getChildAt(i);
                    scrollDistance += child == null ? 0 : child.getWidth();
                    if (i1 >= index) {
                        break;
                    }
                }
            }

            HorizontalScrollView tabLayout = findViewById(RId.hsv_tab_layout);
            if (tabLayout != null){
                tabLayout.scrollTo(scrollDistance, 0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clearing the flag keeps the coming smooth scroll from moving the highlight back through
        // syncGroupWithScroll.
        this.outputBitmap = false;
        Object obj = v.getTag();
        String str = obj.toString();
        // Remembered so the next setData without b2 can restore this group.
        lastClickedName = str;
        highlightGroup(str);
        scrollToFilterLater(str);
    }

    /**
     * Returns 0 for a null tab, a null sortList or groupMap, or a group not found, the same as the
     * first group.
     */
    public final int groupIndexOf(MaterialTab tap) {
        if (tap == null) return 0;
        List<String> keyList = sortList;
        if (keyList == null) return 0;

        int index = 0;
        for (String key : keyList) {
            if (groupMap == null) {
                continue;
            }
            if (groupMap.get(key) == null) continue;
            if (areEqual(tap.getGroupName(), key)) {
                return index;
            } else {
                index++;
            }
        }
        return 0;//防止意外情况
    }

    public final void syncGroupWithScroll(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        LinearLayoutManager mLayoutManager =
                layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
        if (mLayoutManager != null) {
            // findFirstVisibleItemPosition gives a negative value when nothing is visible, which
            // is skipped; otherwise the position is used directly as an index into taps.
            int index = mLayoutManager.findFirstVisibleItemPosition();//索引position
            if (index >= 0) {
                int findIndex = groupIndexOf(taps.get(index));
                if (shadowBitmap != findIndex) {
                    if (outputBitmap) {
                        setGroupScrollToPosition(findIndex);
                        shadowBitmap = findIndex;
                    }
                }
            }
        }
    }

    /**
     * 创建 group 标签 TextView，并设置监听与样式
     */
    public final TextView createGroupView(String name) {
        TextView view = new TextView(getContext());
        view.setText(name);
        view.setClickable(true);
        view.setOnClickListener(this);
        // The tag carries the group name, read back by highlightGroup, setGroupScrollToPosition
        // and onClick.
        view.setTag(name);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        view.getPaint().setFakeBoldText(true);
        view.setPadding(DimensionUtil.dp(12), 0, DimensionUtil.dp(12), 0);
        return view;
    }


    @Override
    public void setExchangeGenderVisible(boolean z) {
        super.setExchangeGenderVisible(z);
        TextView exchangeGenderTv = (TextView) findViewById(RId.tv_exchange_gender);
        if (exchangeGenderTv != null) {
            exchangeGenderTv.setVisibility(z ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    public void setBottomToolsVisible(boolean z) {
        super.setBottomToolsVisible(z);
        RelativeLayout relativeLayout = findViewById(RId.rl_bottom_tools);
        if (relativeLayout != null) {
            relativeLayout.setVisibility(z ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setExchangeGenderTitle(@NonNull String title) {
        super.setExchangeGenderTitle(title);
        TextView exchangeGenderTv = (TextView) findViewById(RId.tv_exchange_gender);
        if (exchangeGenderTv != null) {
            exchangeGenderTv.setText(title);
        }
    }

    /**
     * 延迟滚动到指定 tap，并同步分组标签
     */
    public final void setMaterialSelected(String tapName) {
        RecyclerView recyclerView = findViewById(RId.rv_material_list);
        if (recyclerView != null) {
            // Runs after 200 ms; the label sync happens only when the adapter's position lies
            // within taps and outputBitmap is set.
            recyclerView.postDelayed(() -> {
                if (taps.isEmpty() || TextUtils.isEmpty(tapName)) return;
                RecyclerView listView = findViewById(RId.rv_material_list);
                if (listView == null) return;
                TapAdapter tapAdapter = adapter;
                int position = tapAdapter == null ? 0 : tapAdapter.findPosition(tapName);
                listView.smoothScrollBy(calcScrollOffset(position), 0);
                if (position >= 0 && position < taps.size()) {
                    int groupIndex = groupIndexOf(taps.get(position));
                    if (shadowBitmap != groupIndex && outputBitmap) {
                        setGroupScrollToPosition(groupIndex);
                        shadowBitmap = groupIndex;
                    }
                }
            }, 200L);
        }
    }

    public final void scrollToFilterLater(final String selectedTap) {
        // Waits 100 ms, then smooth-scrolls the list so the group's first tab reaches the start;
        // the flag cleared by onClick keeps the labels still meanwhile.
        postDelayed(() -> {
            int scrollOffset = calcScrollOffset(AlbumBucketFragment.this.findTapIndex(selectedTap));
            RecyclerView recyclerView = findViewById(RId.rv_material_list);
            if (recyclerView != null) {
                recyclerView.smoothScrollBy(scrollOffset, 0);
            }
        }, 100);
    }

    /**
     * 将分组标签滚动到指定 tap 所在的分组，并选中该 tap
     */
    public final void scrollToTapAfterLoad(final int p) {
        HorizontalScrollView tabLayout = findViewById(RId.hsv_tab_layout);
        if (tabLayout != null) {
            tabLayout.post(() -> {
                if (taps.size() <= p) return;
                MaterialTab tap = taps.get(p);
                highlightGroup(tap.getGroupName());
                setGroupScrollToPosition(groupIndexOf(tap));
            });
        }
        // Runs at once, before the posted label scroll, so the listener hears about the tab before
        // the row moves.
        selectTap(p);
    }

    /**
     * Adapts the adapter's two-argument Kotlin callback: invoke unboxes the position and returns
     * Unit.
     */
    private final class TapSelectListener extends Lambda implements Function2 {
        TapSelectListener() {
            super(2);
        }

        public final void onSelected(int i, MaterialTab tap) {
            AlbumBucketFragment.this.selectTap(i);
        }

        @Override
        public Object invoke(Object obj, Object obj2) {
            onSelected(((Number) obj).intValue(), (MaterialTab) obj2);
            return Unit.INSTANCE;
        }
    }

    public final void selectTap(int position) {
        // A position at or past the end is ignored and the listener is not called.
        if (taps.size() <= position) return;
        MaterialTab tap = taps.get(position);
        // Stored before highlighting so scrollTabs can re-mark this tab after a later reload.
        mCropSubMenu = tap;
        highlightGroup(tap.getGroupName());
        TapAdapter tapAdapter = adapter;
        if (tapAdapter != null) {
            tapAdapter.setSelectedTap(tap);
        }
        MaterialTabListener listener = getMListener();
        if (listener != null) {
            listener.onTabSelected(tap);
        }
    }
}
