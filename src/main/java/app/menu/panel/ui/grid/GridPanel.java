/*
 * Builds a menu panel with four sections: setupSections creates filter, combo, sticker and
 * watermark panels, binds each to a Section with a fixed id and adds them to the given
 * ListPageFragment in that order. getSections supplies child sections, each with a title and
 * icons, but only for the combo section id 71002. A map keyed by section id holds MenuEntry
 * objects registered through putItem and read back through getEntry. The filter panel, combo panel
 * and history callback are exposed through getters, and the ComboPanel is handed this panel when
 * it is built.
 */
package app.menu.panel.ui.grid;

import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.page.Page;
import app.page.impl.EmptyPage;
import app.section.registry.MenuEntry;
import app.section.Section;
import app.menu.panel.ui.edit.combo.ComboPanel;
import app.filter.ui.FilterPanel;
import app.photo.edit.sticker.ListPageFragment;
import app.cutout.sticker.tabs.TabbedStickerFragment;
import app.ui.sticker.adapter.WatermarkPanel;
import app.menu.panel.ui.shared.base.BaseMenuPanel;
import app.camera.menu.HistoryCallback;

public class GridPanel extends BaseMenuPanel {
    /**
     * Null until setupSections runs; it then holds the panel bound to section 71002.
     */
    public ComboPanel comboDataHolder;
    /**
     * Also null before setupSections. It is assigned before the ComboPanel is constructed with
     * this, so getFilterPanel already returns it by then.
     */
    public FilterPanel filterPanel;
    /**
     * Created along with the panel, so getHistoryCallback never returns null and every caller gets
     * the same instance.
     */
    public HistoryCallback historyCallback = new HistoryCallback();

    /**
     * One entry per section id.
     */
    public Map<Integer, MenuEntry> entryMap = new HashMap<>();

    public HistoryCallback getHistoryCallback() {
        return historyCallback;
    }

    public FilterPanel getFilterPanel() {
        return filterPanel;
    }

    public ComboPanel getComboDataHolder() {
        return comboDataHolder;
    }

    /**
     * A second call with the same id replaces the earlier entry.
     */
    public void putItem(int sectionId, MenuEntry menuEntry) {
        entryMap.put(sectionId, menuEntry);
    }

    /**
     * Looks up by the section's id, so it returns null for an id never registered or after
     * clearEntries. A null section throws NullPointerException.
     */
    public MenuEntry getEntry(Section section) {
        return entryMap.get(section.id);
    }

    public void clearEntries() {
        entryMap.clear();
    }

    /**
     * Ignores what the section is: every section gets a new EmptyPage wrapping it.
     */
    public Page createPage(Section section) {
        return new EmptyPage(section);
    }

    /**
     * The order of the addSection calls sets the order of the pages: filter, combo, sticker,
     * watermark. Calling this again builds new filter, combo and watermark instances and
     * overwrites those fields.
     */
    public void setupSections(ListPageFragment viewPager) {
        // Each block repeats the same steps: a Section with a fixed id, a title resource, binding
        // the panel to that section, then adding the panel to viewPager.
        Section section1 = new Section(71001);
        section1.titleRes = R.string.v_;
        // Filter
        filterPanel = new FilterPanel(1);
        filterPanel.bind(section1);
        viewPager.addSection(filterPanel);

        Section section2 = new Section(71002);
        section2.titleRes = R.string.an;
        // Receives this panel. filterPanel is already set at this point.
        comboDataHolder = new ComboPanel(this);
        comboDataHolder.bind(section2);
        viewPager.addSection(comboDataHolder);

        // Sticker
        Section section3 = new Section(71003);
        section3.titleRes = R.string.amk;
        // Kept only in a local variable, so nothing in this class can reach it after setup.
        TabbedStickerFragment stickerLayer = new TabbedStickerFragment();
        stickerLayer.bind(section3);
        viewPager.addSection(stickerLayer);

        // Watermark
        Section section4 = new Section(71004);
        section4.titleRes = R.string.aui;
        // Stored in watermarkPanel, a field that BaseMenuPanel provides.
        watermarkPanel = new WatermarkPanel();
        watermarkPanel.bind(section4);
        viewPager.addSection(watermarkPanel);
    }

    @Override
    public List<Section> getSections(int parentSectionId) {
        List<Section> sections = new ArrayList<>();
        // Only parent 71002 has children. Any other id falls to default and the method returns
        // null, not an empty list, so callers must check for null.
        switch (parentSectionId) {
            case 71002:
                // Each child gets a title plus separate icon resources for its normal and selected
                // states.
                Section section1 = new Section(72001);
                section1.titleRes = R.string.d6;
                section1.iconRes = R.drawable.apj;
                section1.selectedIconRes = R.drawable.apk;
                sections.add(section1);

                Section section2 = new Section(72002);
                section2.titleRes = R.string.os;
                section2.iconRes = R.drawable.apl;
                section2.selectedIconRes = R.drawable.apm;
                sections.add(section2);

                Section section3 = new Section(72003);
                section3.titleRes = R.string.ai_;
                section3.iconRes = R.drawable.apr;
                section3.selectedIconRes = R.drawable.aps;
                sections.add(section3);

                Section section4 = new Section(72004);
                section4.titleRes = R.string.akm;
                section4.iconRes = R.drawable.apv;
                section4.selectedIconRes = R.drawable.apw;
                sections.add(section4);

                Section section6 = new Section(72006);
                section6.titleRes = R.string.zq;
                section6.iconRes = R.drawable.app;
                section6.selectedIconRes = R.drawable.apq;
                sections.add(section6);

                Section section7 = new Section(72007);
                section7.titleRes = R.string.z9;
                section7.iconRes = R.drawable.apn;
                section7.selectedIconRes = R.drawable.apo;
                sections.add(section7);

                Section section10 = new Section(72008);
                section10.titleRes = R.string.akd;
                section10.iconRes = R.drawable.apt;
                section10.selectedIconRes = R.drawable.apu;
                sections.add(section10);

                // Id 72005 is added last, so the returned list runs 72001–72004, 72006, 72007,
                // 72008, 72005. It follows insertion order, not id order.
                Section section11 = new Section(72005);
                section11.titleRes = R.string.ao7;
                section11.iconRes = R.drawable.apx;
                section11.selectedIconRes = R.drawable.apy;
                sections.add(section11);

                return sections;
            default:
                break;
        }
        return null;
    }

}
