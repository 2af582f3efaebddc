/*
 * Drives the filter tab of the cutout editor. It reads the current layer's stored filter into
 * selectedFilter or selectedItem. It applies picks and strength changes to the handing layer
 * through the page's sticker view. On apply or close it logs the outcome and returns the page to
 * its idle state. onFilterLoaded stores the type, name and adjuster that FilterRunner later reads,
 * then passes that runner to startLoad. Choosing a filter clears selectedItem, choosing an item
 * clears selectedFilter, and both are cleared on close or when an apply completes.
 */
package app.feature.base.cutout.edit.page;

import com.lanvorio.mmcameracts.R;

import app.page.BasePage;
import app.section.Section;
import app.feature.base.common.ToastUtils;
import app.feature.base.cutout.edit.controller.AdCache;
import app.menu.listener.CutEditController;
import app.editor.layer.FilterItem;
import app.feature.base.cutout.sticker.layer.Layer;
import util.BitmapUtils;
import app.cartoon.filter.Filter;
import app.cartoon.filter.FilterManager;
import photoeditor.premium.unlock.ui.dialog.data.UnlockConfig;
import app.filter.FilterItems;
import app.section.registry.ClosableSectionProvider;

public class FilterListener implements CutEditController {
    /**
     * Stays -1 until onFilterLoaded stores a type; FilterRunner acts only on 0 or 1.
     */
    public int filterType = -1;
    public BasePage adjuster;

    public String filterName;

    public final CutoutEditPage page;

    /**
     * Default strength on a 0 to 1 scale, matching FilterItem.strength.
     */
    public float strength = 0.7f;
    // 0: lock state not checked yet, -1: handing layer is locked, 1: handing layer is usable
    public int mode = 0;

    public Filter selectedFilter;
    public UnlockConfig selectedItem;

    /**
     * Built once in the constructor with this listener as owner, so every load reuses the same
     * runner, which reads the fields stored just before startLoad.
     */
    public ClosableSectionProvider.Callback delayedRunner;

    public FilterListener(CutoutEditPage page) {
        this.page = page;
        delayedRunner = new FilterRunner(this);
    }

    /**
     * Static accessors through which FilterRunner reads the state stored by onFilterLoaded.
     */
    public static int getFilterType(FilterListener listener) {
        return listener.filterType;
    }

    public static String getFilterName(FilterListener listener) {
        return listener.filterName;
    }

    public static BasePage getAdjuster(FilterListener listener) {
        return listener.adjuster;
    }

    @Override
    public FilterItem getCurrentFilterItem() {
        // Reset first so a layer without a stored type 0 filter starts at 0.7 rather than at the
        // last edited strength.
        strength = 0.7f;
        FilterItem current = null;
        Section section = CutoutEditPage.getSection(page);
        switch (section.type) {
            case 21101:
                current = CutoutEditPage.getStickerView(page).getBackgroundLayerElement().value;
                break;
            case 21102:
                Layer maskLayer = CutoutEditPage.getStickerView(page).getStickerView().getBackgroundLayerMask();
                if (maskLayer != null) {
                    current = maskLayer.getData().value;
                }
                break;
            default:
                Layer layer = CutoutEditPage.getStickerView(page).getHandingLayer();
                if (layer != null) {
                    current = layer.getData().value;
                }
                break;
        }
        if (current != null) {
            if (current.type == 0) {
                selectedFilter = FilterManager.type.getFilter(current.name);
                strength = current.strength;
            } else {
                selectedItem = FilterItems.name(CutoutEditPage.getActivity(page), current.name);
            }
        }
        return current;
    }

    @Override
    public void onShow() {
        // Clears the cached lock result so the next item selection re-tests the handing layer for
        // this showing.
        mode = 0;
        CutoutEditPage.getAdsHelper(page).show(CutoutEditPage.getSection(page), CutoutEditPage.getStickerView(page),
            CutoutEditPage.getAdsName(page), CutoutEditPage.getContext(page));
        CutoutEditPage.getAdsHelper(page).load();
        CutoutEditPage.getContext(page).updateTitle(CutoutEditPage.getSection(page));
    }

    @Override
    public void onStrengthChanged(int strength) {
        // The slider value is a percentage, for example 70 becomes 0.7f.
        this.strength = strength / 100.0f;
        Layer layer = CutoutEditPage.getStickerView(page).getHandingLayer();
        Section section = CutoutEditPage.getSection(page);

        CutoutEditPage.getStickerView(page).applyFilter(layer, selectedFilter, this.strength, section);
    }

    @Override
    public void close() {
        Section section = CutoutEditPage.getSection(page);
        String eventKey = "tab_filter";
        String filterName;
        // Section 21100 is logged as "all" and 21101 as "background"; any other uses the handing
        // layer's name.
        if (section.type == 21100) {
            filterName = "all";
        } else if (section.type == 21101) {
            filterName = "background";
        } else {
            filterName = CutoutEditPage.getHandingName(page, CutoutEditPage.getStickerView(page).getHandingLayer());
        }
        String filterValue = selectedFilter != null ? selectedFilter.name : "0";
        String filterAction = "cancel";
        CutoutEditPage.logEvent(page, "cutout_edit_function", filterName, eventKey, filterValue, filterAction);
        CutoutEditPage.getStickerView(page).restore(CutoutEditPage.getContext(page), section, 3);
        selectedItem = null;
        selectedFilter = null;
        CutoutEditPage.setApplying(page, false);
        CutoutEditPage.setEnabled(page, true);
        CutoutEditPage.getStickerView(page).setEditMode(0);
        CutoutEditPage.hideView(page);
    }

    @Override
    public void onFilterSelected(Filter filter) {
        // Reselecting the same instance returns early, so the filter is not applied twice;
        // strength carries over between filters.
        if (filter == null || selectedFilter == filter) {
            return;
        }
        CutoutEditPage.setApplying(page, true);
        selectedFilter = filter;
        Layer handingLayer = CutoutEditPage.getStickerView(page).getHandingLayer();

        Section section = CutoutEditPage.getSection(page);

        CutoutEditPage.getStickerView(page).applyFilter(handingLayer, filter, strength, section);
        // Cleared after applying so onApply records this filter and not an earlier item.
        selectedItem = null;
    }

    @Override
    public boolean onItemSelected(UnlockConfig item) {
        if (item == null || selectedItem == item) {
            return false;
        }
        CutoutEditPage.setApplying(page, true);
        Layer layer = CutoutEditPage.getStickerView(page).getHandingLayer();
        // The lock is checked once per showing and cached in mode. With no handing layer, mode
        // stays 0 and the item is still applied.
        if (mode == 0 && layer != null) {
            mode = BitmapUtils.isLocked(layer.getId()) ? -1 : 1;
        }
        if (mode == -1) {
            // Returns false to report the refusal; selectedItem keeps its previous value.
            ToastUtils.show(CutoutEditPage.getActivity(page), R.string.a_b);
            return false;
        } else {
            selectedItem = item;
            Section section = CutoutEditPage.getSection(page);
            CutoutEditPage.getStickerView(page).applyItem(layer, item, section);
            selectedFilter = null;
            return true;
        }
    }

    @Override
    public void onFilterLoaded(int filterType, String filterName, BasePage adjuster) {
        // A missing name or adjuster drops the whole load, keeping the previous type, name and
        // adjuster.
        if (filterName == null || adjuster == null) {
            return;
        }
        CutoutEditPage.setFilterName(page, filterName);
        // The event key is chosen from the incoming filterType, before the new value is stored
        // below.
        if (filterType == 0) {
            CutoutEditPage.setEventKey(this.page, "filter_cutout");
        } else if (filterType == 1) {
            CutoutEditPage.setEventKey(this.page, "cartoon_cutout");
        }

        this.filterType = filterType;
        this.adjuster = adjuster;
        this.filterName = filterName;
        CutoutEditPage.startLoad(page, delayedRunner);
    }

    @Override
    public void onApply() {
        Section section = CutoutEditPage.getSection(page);
        String eventKey = "tab_filter";
        String filterName;
        if (section.type == 21100) {
            filterName = "all";
        } else if (section.type == 21101) {
            filterName = "background";
        } else {
            filterName = CutoutEditPage.getFilterName(page, CutoutEditPage.getStickerView(page).getHandingLayer());

        }
        // Name defaults to 0. A filter stores type 0 with its id and strength. An item stores type
        // 1 with the item's type value as name. With neither, only "0" is logged as the value.
        FilterItem item = new FilterItem();
        item.name = 0;
        String filterValue;
        if (selectedFilter != null) {
            filterValue = selectedFilter.name;
            item.type = 0;
            item.name = selectedFilter.id;
            item.strength = strength;
        } else if (selectedItem != null) {
            filterValue = selectedItem.name;
            item.type = 1;
            item.name = selectedItem.type;
        } else {
            filterValue = "0";
        }

        CutoutEditPage.logApply(page, "cutout_edit_function", filterName, eventKey, filterValue, "apply");

        Section appliedSection = CutoutEditPage.getSection(page);
        // Only sections 21101 and 21100 write the item into the page state; other sections skip
        // this write.
        if (appliedSection != null && (appliedSection.type == 21101 || appliedSection.type == 21100)) {
            CutoutEditPage.getState(page).value = item;
        }
        // Cleanup runs in the callback handed to the ads helper, so the selections and applying
        // flag stay set until that helper invokes it.
        CutoutEditPage.getAdsHelper(page).apply(CutoutEditPage.getApplyHost(page), CutoutEditPage.getPageId(page).getId(), item, CutoutEditPage.getAdHolder(page).listener, () -> {
            selectedFilter = null;
            selectedItem = null;
            CutoutEditPage.setApplying(page, false);
            CutoutEditPage.resetState(page);
            CutoutEditPage.setEnabled(page, true);
            CutoutEditPage.getStickerView(page).setEditMode(0);
            CutoutEditPage.hideView(page);
        });
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onDestroy() {
        // Unregisters this listener from AdCache when the page is destroyed.
        AdCache.unregister(this);
    }
}
