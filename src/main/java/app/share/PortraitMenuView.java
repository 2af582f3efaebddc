/*
 * Builds a horizontal strip of portrait adjustment tabs with one shared slider, turning tab
 * choices into slider ranges and slider moves into saved config values. initView, run by the
 * constructor, inflates the layout and wires three callbacks: a tab change reports an event and
 * calls updateParams, an item click scrolls that item to the screen center, and a slider change
 * updates the badge and calls applyValue, which writes back through PortraitListener.
 * setEditMenuManager must come before setSubMenu, because refreshItems skips every section while
 * the manager is null. The autoMode flag is shared by updateParams, refreshItems and
 * dismissAutoMenu, and it tracks whether the slider is hidden for the auto tab.
 */
package app.share;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvorio.mmcameracts.R;

import java.util.HashMap;
import java.util.List;

import app.camera.core.preview.CurveParams;
import app.camera.core.edit.page.seekbar.adjust.SeekBarAdjuster;
import app.stats.bridge.EventReportKt;
import app.camera.adjust.MusicSelectAdapter;
import app.camera.menu2.BaseMenu;
import app.edit.portrait.bean.AdjustBean;
import app.ad.util.DisplayUtils;
import app.page.Page;
import app.section.registry.MenuEntry;
import app.section.Section;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PortraitMenuView extends FrameLayout {
    /**
     * Builds tab pages and their data in refreshItems; while it is null, no tab is added.
     */
    public BaseMenu editMenuManager;
    /**
     * Supplies and stores the AdjustBean that the slider edits, and is told when the auto tab is
     * chosen.
     */
    public PortraitListener portraitListener;
    public RecyclerView recyclerView;
    public HorizontalSeekBarView seekBarView;
    public MusicSelectAdapter adapter;
    /**
     * Sections that refreshItems skips; reset empties it.
     */
    public final HashMap<Section, MenuEntry> cache = new HashMap<>();
    public List<? extends Section> subMenu;
    public SeekBarAdjuster paramSlider;
    /**
     * True while the auto tab is active and the slider is hidden.
     */
    public boolean autoMode;

    public PortraitMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        this.initView();
    }

    public final void setEditMenuManager(BaseMenu manager) {
        Intrinsics.checkNotNullParameter(manager, "manager");
        this.editMenuManager = manager;
    }

    public final void setPortraitListener(PortraitListener listener) {
        this.portraitListener = listener;
    }

    public final void setSubMenu(List<? extends Section> subMenu) {
        this.subMenu = subMenu;
        this.refreshItems();
    }

    /**
     * Does nothing unless auto mode is on; otherwise it clears the adapter's selection and leaves
     * auto mode.
     */
    public final void dismissAutoMenu() {
        if (this.autoMode) {
            MusicSelectAdapter menuAdapter = this.adapter;
            if (menuAdapter != null) {
                menuAdapter.clearSelected();
            }

            this.autoMode = false;
        }

    }

    /**
     * Reads the section before the null check, so page must not be null even when params is null.
     */
    public final void updateParams(AdjustBean params, Page<?> page) {
        Section section = page.getSection();
        if (params == null) {
            return;
        }

        CurveParams curve = new CurveParams();
        // Sections 10201 and 10208 show the slider with a 0–100 range, while 10207 hides it and
        // enters auto mode; any other section leaves the slider unchanged.
        switch(section.sectionId) {
            case 10201:
                this.autoMode = false;
                View seekBar = this.seekBarView;
                if (seekBar != null) {
                    seekBar.setVisibility(View.VISIBLE);
                }
                curve.setMin(0.0F);
                curve.setMax(100.0F);
                // Brightness is centred at 50, so 50 is its neutral point, while edge starts from
                // 0.
                curve.setOrigin(50.0F);
                curve.setValue(params.brightness);
                // Index 0 here and index 7 below are the same type values that applyValue switches
                // on to choose the AdjustBean field.
                curve.setIndex(0);
                break;
            case 10207:
                this.autoMode = true;
                seekBar = this.seekBarView;
                if (seekBar != null) {
                    seekBar.setVisibility(View.GONE);
                }

                PortraitListener listener = this.portraitListener;
                if (listener != null) {
                    listener.onAutoMode();
                }
                // Clearing curve skips the setCurve step below, so the slider keeps its last curve
                // while hidden.
                curve = null;
                break;
            case 10208:
                this.autoMode = false;
                seekBar = this.seekBarView;
                if (seekBar != null) {
                    seekBar.setVisibility(View.VISIBLE);
                }
                curve.setMin(0.0F);
                curve.setMax(100.0F);
                curve.setOrigin(0.0F);
                curve.setValue(params.edge);
                curve.setIndex(7);
                break;
            default:
                curve = null;
        }

        if (curve != null) {
            SeekBarAdjuster slider = this.paramSlider;
            if (slider != null) {
                slider.setCurve(curve);
            }
        }
    }

    /**
     * Clears the badge (-1), the tab items and the cache, and hides the slider; autoMode is left
     * as it was.
     */
    public final void reset() {
        MusicSelectAdapter menuAdapter = this.adapter;
        if (menuAdapter != null) {
            menuAdapter.setBadgeIndex(-1);
        }

        menuAdapter = this.adapter;
        if (menuAdapter != null) {
            menuAdapter.clearItems();
        }

        this.cache.clear();
        View seekBar = this.seekBarView;
        if (seekBar != null) {
            seekBar.setVisibility(View.GONE);
        }

    }

    /**
     * Maps the section to a tab label for analytics; an unknown section returns before any event
     * is sent.
     */
    public final void reportTabEvent(Page<Object> page) {
        String tab = "";
        switch(page.getSection().sectionId) {
            case 10201:
                tab = "brightness";
                break;
            case 10207:
                tab = "auto";
                break;
            case 10208:
                tab = "edge";
                break;
            default:
                return;
        }

        EventReportKt.reportDetailEventDefault("edit_portrait_function", null, null,
                "tab_portrait", null, null, null, null,
                tab, null, null, null, null,
                null, null, null, null, 130806, null);
    }

    /**
     * Rebuilds the adapter's items from subMenu. A section is skipped if it is in the cache, if
     * there is no manager or adapter, or if createPage returns null.
     */
    public final void refreshItems() {
        MusicSelectAdapter menuAdapter = this.adapter;
        if (menuAdapter != null) {
            menuAdapter.clearItems();
        }

        List<? extends Section> sections = this.subMenu;
        if (sections != null) {
            for (Section section : sections) {
                if (this.cache.containsKey(section)) {
                    continue;
                }

                BaseMenu menu = this.editMenuManager;
                if (menu == null) {
                    continue;
                }

                Page page = menu.createPage(section);
                if (page == null) {
                    continue;
                }

                BaseMenu paramsMenu = this.editMenuManager;
                // Each page carries the manager's entry for its section, so the page data and the
                // section stay paired.
                page.setData(paramsMenu == null ? null : paramsMenu.getEntry(section));
                page.setSection(section);
                MusicSelectAdapter itemAdapter = this.adapter;
                if (itemAdapter == null) {
                    continue;
                }

                itemAdapter.addPage(page);
            }
        }

        RecyclerView list = this.recyclerView;
        if (list != null) {
            // Re-attaching the adapter makes the list show the rebuilt items.
            list.setAdapter(this.adapter);
        }

        MusicSelectAdapter currentAdapter = this.adapter;
        // A null adapter or a null result from selectDefault ends here; otherwise the list is
        // refreshed and the view starts in auto mode with the slider hidden.
        if ((currentAdapter != null ? currentAdapter.selectDefault() : null) == null) {
            return;
        }

        RecyclerView.Adapter changedAdapter = this.adapter;
        if (changedAdapter != null) {
            changedAdapter.notifyDataSetChanged();
        }

        View seekBar = this.seekBarView;
        if (seekBar != null) {
            seekBar.setVisibility(View.GONE);
        }

        this.autoMode = true;
    }

    /**
     * Rounds value to the nearest whole number by adding 0.5 and truncating, so 42.6 becomes 43
     * and 42.4 becomes 42. Type 0 sets brightness and type 7 sets edge, and any other type saves
     * the config unchanged. Nothing happens if there is no listener or getConfig returns null.
     */
    public final void applyValue(int type, float value) {
        PortraitListener listener = this.portraitListener;
        if (listener != null) {
            AdjustBean params = listener.getConfig();
            if (params != null) {
                value = (float)((int)(value + 0.5F));
                switch (type) {
                    case 0:
                        params.brightness = value;
                        break;
                    case 7:
                        params.edge = value;
                        break;
                }

                listener.saveConfig(params);
            }
        }

    }

    public final void initView() {
        Context context;
        // Inflates only when the view has no children, so calling initView again does not add a
        // second copy of the layout.
        if (this.getChildCount() == 0) {
            context = this.getContext();
            inflate(context, R.layout.xk, this);
        }

        HorizontalSeekBarView seekBar = this.findViewById(R.id.bw);
        // The slider starts hidden and is hidden again on every call; updateParams or refreshItems
        // decide when it is shown.
        seekBar.setVisibility(View.GONE);
        // The slider adjuster is created once, so a repeat call keeps the existing curve and
        // callback target.
        if (this.paramSlider == null) {
            Intrinsics.checkNotNullExpressionValue(seekBar, "this");
            this.paramSlider = new SeekBarAdjuster(seekBar);
        }

        Unit unit = Unit.INSTANCE;

        this.seekBarView = seekBar;
        RecyclerView list = this.findViewById(R.id.ew);
        context = list.getContext();
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The item decoration is added only once; otherwise the padding would add up on each call.
        if (list.getItemDecorationCount() == 0) {
            // Pads the first and last items so they can be scrolled to the screen center
            list.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    Intrinsics.checkNotNullParameter(outRect, "outRect");
                    Intrinsics.checkNotNullParameter(view, "view");
                    Intrinsics.checkNotNullParameter(parent, "parent");
                    Intrinsics.checkNotNullParameter(state, "state");
                    super.getItemOffsets(outRect, view, parent, state);
                    int position = parent.getChildAdapterPosition(view);
                    if (position == 0) {
                        // The first item gets a left inset of half the screen width minus 35dp.
                        // For example, on a 1080px screen at density 3, that is 540 − 105 = 435px.
                        outRect.left = (DisplayUtils.getScreenWidth(parent.getContext()) / 2
                                - DisplayUtils.dpToPx(parent.getContext(), 35.0F));
                    } else if (parent.getAdapter() != null) {
                        // Shifting to a 1-based position lets the check below detect the last
                        // item, where position equals the item count.
                        ++position;
                        RecyclerView.Adapter parentAdapter = parent.getAdapter();
                        Integer itemCount;
                        if (parentAdapter == null) {
                            itemCount = null;
                        } else {
                            itemCount = parentAdapter.getItemCount();
                        }

                        if (itemCount != null && position == itemCount) {
                            outRect.right = (DisplayUtils.getScreenWidth(parent.getContext()) / 2
                                    - DisplayUtils.dpToPx(parent.getContext(), 35.0F));
                        }
                    }

                }
            });
        }

        // Created once, so repeat calls keep the current items and selection.
        if (this.adapter == null) {
            this.adapter = new MusicSelectAdapter();
        }

        unit = Unit.INSTANCE;
        this.recyclerView = list;
        MusicSelectAdapter pageAdapter = this.adapter;
        if (pageAdapter != null) {
            // A tab change reports its event and applies the current config's value to the slider.
            pageAdapter.setGuideKey((page) -> onPageChanged(this, page));
        }

        MusicSelectAdapter clickAdapter = this.adapter;
        if (clickAdapter != null) {
            clickAdapter.setListener((it) -> scrollToCenter(this, it));
        }

        SeekBarAdjuster slider = this.paramSlider;
        if (slider != null) {
            final class SeekCallback extends Lambda implements Function3 {
                /**
                 * Rounds the slider's selection to set the badge index, then stores the value
                 * through applyValue.
                 */
                public final void onSeek(int type, float value, float selection) {
                    MusicSelectAdapter menuAdapter = PortraitMenuView.this.adapter;
                    if (menuAdapter != null) {
                        menuAdapter.setBadgeIndex((int)(selection + 0.5F));
                    }

                    PortraitMenuView.this.applyValue(type, value);
                }

                @Override
                public Object invoke(Object type, Object value, Object selection) {
                    // Unboxes the three generic arguments as numbers before forwarding them to
                    // onSeek.
                    this.onSeek(((Number)type).intValue(), ((Number)value).floatValue(), ((Number)selection).floatValue());
                    return Unit.INSTANCE;
                }

                public SeekCallback() {
                    super(3);
                }
            }
            slider.setOnChange(new SeekCallback());
        }

    }

    /**
     * Reads the config from the listener for each tab change; with no listener, updateParams
     * receives null and returns early.
     */
    public static final void onPageChanged(PortraitMenuView menuView, Page page) {
        Intrinsics.checkNotNullParameter(menuView, "this$0");
        Intrinsics.checkNotNullExpressionValue(page, "it");
        menuView.reportTabEvent(page);
        PortraitListener listener = menuView.portraitListener;
        menuView.updateParams(listener == null ? null : listener.getConfig(), page);
    }

    /**
     * Scrolls by the distance between the item's center and the screen's center. For example, on a
     * 1080px screen an item at left 700 with width 100 gives 700 + 50 − 540 = 210, so the list
     * scrolls 210px to the right.
     */
    public static final void scrollToCenter(PortraitMenuView menuView, View item) {
        Intrinsics.checkNotNullParameter(menuView, "this$0");
        int halfScreen = (DisplayUtils.getScreenWidth(item.getContext()) / 2);
        int left = item.getLeft();
        int width = item.getWidth();
        int offset = left + width / 2 - halfScreen;
        RecyclerView list = menuView.recyclerView;
        if (list != null) {
            list.smoothScrollBy(offset, 0);
        }

    }

    /**
     * Implemented by the host: getConfig and saveConfig read and write the edited values, and
     * onAutoMode is called when the auto tab is chosen.
     */
    public interface PortraitListener {
        AdjustBean getConfig();

        void saveConfig(AdjustBean params);

        void onAutoMode();
    }
}
