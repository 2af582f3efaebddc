/*
 * Supplies a tab menu's sections, pages and panels. build creates four panels, each holding one
 * section, and adds them to the sticker panel in a fixed order. The first panel takes the mode
 * last stored by setMode, so setMode must run before build to take effect. getItems returns
 * child-section lists for three parent ids, and 10210 is itself a child of 10013, which gives two
 * levels. onCreatePage turns ids 10201 to 10208 into empty pages, while entries registered through
 * putItem sit in an id-keyed map that getItem reads and clear empties.
 */
package app.camera.modes.material.menu;

import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.page.BasePage;
import app.page.Page;
import app.page.impl.EmptyPage;
import app.section.registry.MenuEntry;
import app.section.Section;
import app.edit.ui.menu.cutout.goods.GoodsListPresenter;
import app.cutout.tabs.ItemGroup;
import app.camera.menu2.BaseMenu;
import app.ad.edit.core.tools.listener.StepListener;
import app.editor.sticker.panel.StickerPanel;
import app.brush.panel.BrushPanelFragment;
import app.edit.portrait.menu.presenter.PortraitEditPresenter;
import app.ui.panel.brush.BrushPanel;

public class MaterialTabListener extends BaseMenu {

    /**
     * Also passed to the base constructor, but isEnabled reports this field, so a later change to
     * it shows up there.
     */
    public boolean enabled;
    /**
     * Keyed by section id; putItem with an existing key replaces the earlier entry.
     */
    public Map<Integer, MenuEntry> itemMap = new HashMap<>();
    /**
     * Created once per instance, so createGoodsListPresenter returns the same presenter on every
     * call.
     */
    public GoodsListPresenter goodsPresenter;

    public MaterialTabListener(boolean enabled) {
        super(enabled, false);
        this.enabled = enabled;
        goodsPresenter = new GoodsListPresenter();
    }

    @Override
    public Page onCreatePage(Section item) {
        // A null section yields no page rather than an exception.
        if (item == null) {
            return null;
        }
        // Each id from 10201 to 10208 gets its own empty page wrapping that section; any other id,
        // including 10210 and 10211 from getItems, yields null.
        switch (item.id) {
            case 10201:
            case 10202:
            case 10203:
            case 10204:
            case 10205:
            case 10206:
            case 10207:
            case 10208:
                return new EmptyPage(item);
        }
        return null;
    }

    @Override
    public GoodsListPresenter createGoodsListPresenter() {
        return goodsPresenter;
    }

    @Override
    public MenuEntry getItem(Section item) {
        // Lookup goes by id, not by object, so the new Section instances that getItems builds on
        // each call still find entries put earlier. The item must be non-null, and an unregistered
        // id returns null.
        return itemMap.get(item.id);
    }


    @Override
    public void putItem(int key, MenuEntry item) {
        itemMap.put(key, item);
    }

    // Sub-items shown under the given parent item id; null when it has none
    @Override
    public List<Section> getItems(int mode) {
        List<Section> result = null;
        // Every call builds new Section objects and a new list, so changes a caller makes do not
        // carry into later calls.
        switch (mode) {
            case 10002:
                result = new ArrayList<>();
                Section modernLandscapePage = new Section(10201);
                modernLandscapePage.titleRes = R.string.d6;
                modernLandscapePage.iconRes = R.drawable.a95;
                result.add(modernLandscapePage);

                Section crossLandscapeMaterialTab = new Section(10202);
                crossLandscapeMaterialTab.titleRes = R.string.os;
                crossLandscapeMaterialTab.iconRes = R.drawable.a97;
                result.add(crossLandscapeMaterialTab);

                Section oilStrokeMaterialTab = new Section(10203);
                oilStrokeMaterialTab.titleRes = R.string.akm;
                oilStrokeMaterialTab.iconRes = R.drawable.a9y;
                result.add(oilStrokeMaterialTab);

                Section stickerMaterialTab = new Section(10204);
                stickerMaterialTab.titleRes = R.string.ai_;
                stickerMaterialTab.iconRes = R.drawable.a9u;
                result.add(stickerMaterialTab);

                Section qualityMaterialTab = new Section(10205);
                qualityMaterialTab.titleRes = R.string.asf;
                qualityMaterialTab.iconRes = R.drawable.a_6;
                result.add(qualityMaterialTab);

                Section propsTab = new Section(10206);
                propsTab.titleRes = R.string.ao7;
                propsTab.iconRes = R.drawable.a_4;
                result.add(propsTab);
                break;
            // 10210 is listed here as a child and also has its own case below, so 10013 opens two
            // levels: 10013 to 10210, then 10210 to 10207 and 10201. Entries under 10013 set only
            // a title, with no icon.
            case 10013:
                result = new ArrayList<>();
                Section shootPage = new Section(10210);
                shootPage.titleRes = R.string.aca;
                result.add(shootPage);

                Section portraitMaterialTab = new Section(10211);
                portraitMaterialTab.titleRes = R.string.d1;
                result.add(portraitMaterialTab);
                break;
            case 10210:
                result = new ArrayList<>();
                Section cameraPage = new Section(10207);
                cameraPage.titleRes = R.string.cf;
                cameraPage.iconRes = R.drawable.a9s;
                result.add(cameraPage);

                // Section 10201 also appears under 10002 with the same title and icon; the two are
                // separate objects but map to the same itemMap entry by id.
                Section materialTabPage = new Section(10201);
                materialTabPage.titleRes = R.string.d6;
                materialTabPage.iconRes = R.drawable.a95;
                result.add(materialTabPage);
                break;
        }
        return result;
    }

    @Override
    public void clear() {
        // Afterwards getItem returns null for every section until putItem runs again.
        itemMap.clear();
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Read only in build, so a later setMode leaves panels already built unchanged.
     */
    public int mode;

    @Override
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void build(StickerPanel items) {
        // Panels are added in the order cutout, 10013, brush, 10009. Each panel holds exactly one
        // section, and its icon is reused as the selected icon.
        Section cutoutMenuItem = new Section(10006);
        cutoutMenuItem.titleRes = R.string.amk;
        cutoutMenuItem.iconRes = R.drawable.a_2;
        cutoutMenuItem.selectedIconRes = R.drawable.a_2;
        ItemGroup cutoutPanel = new ItemGroup(4);
        // Only this panel receives mode; with no earlier setMode call it gets 0.
        cutoutPanel.setMode(mode);
        cutoutPanel.addItem(cutoutMenuItem);
        items.addPanel(cutoutPanel);

        Section noBackground = new Section(10013);
        noBackground.titleRes = R.string.ch;
        noBackground.iconRes = R.drawable.a9r;
        noBackground.selectedIconRes = R.drawable.a9r;
        BasePage<StepListener> noBackgroundPresenter = new PortraitEditPresenter(this);
        noBackgroundPresenter.addItem(noBackground);
        items.addPanel(noBackgroundPresenter);

        Section brushMenuItem = new Section(10008);
        brushMenuItem.titleRes = R.string.s0;
        brushMenuItem.iconRes = R.drawable.a9p;
        brushMenuItem.selectedIconRes = R.drawable.a9p;
        BrushPanelFragment brushPanel = new BrushPanelFragment();
        brushPanel.addItem(brushMenuItem);
        items.addPanel(brushPanel);

        Section splicingMenuItem = new Section(10009);
        splicingMenuItem.titleRes = R.string.rv;
        splicingMenuItem.iconRes = R.drawable.a96;
        splicingMenuItem.selectedIconRes = R.drawable.a96;
        BrushPanel splicingPanel = new BrushPanel();
        splicingPanel.addItem(splicingMenuItem);
        items.addPanel(splicingPanel);

    }
}
