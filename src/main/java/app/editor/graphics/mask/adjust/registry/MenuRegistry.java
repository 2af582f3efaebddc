/*
 * Holds adjustment menu entries in a map keyed by Section id and fills a FilterPanel with one
 * SliderView page per adjustment. setupItems creates eight Sections, sets a title, icon and
 * selected icon on each, hands each to a new SliderView and adds that view to the panel. Entries
 * are stored separately through putItem and looked up by getEntry with the same sectionId, so a
 * lookup finds an entry only after a matching putItem. clear empties the map. A LayerHistory is
 * created with the registry and returned by getHistoryCallback.
 */
package app.editor.graphics.mask.adjust.registry;

import com.lanvorio.mmcameracts.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.camera.edit.page.FilterPanel;
import app.slider.view.SliderView;
import app.editor.graphics.mask.camera.menu.LayerHistory;
import app.section.Section;
import app.section.SectionProvider;
import app.section.registry.MenuEntry;

/**
 * Keeps adjustment menu entries keyed by Section id and builds the adjustment sliders.
 */
public class MenuRegistry implements SectionProvider {
    /**
     * Created once per registry, so every call to getHistoryCallback returns this same instance.
     */
    public LayerHistory historyCallback = new LayerHistory();
    /**
     * Keyed by Section.sectionId. A putItem with an id already present replaces the old entry.
     */
    public Map<Integer, MenuEntry> entries = new HashMap<>();

    public LayerHistory getHistoryCallback() {
        return historyCallback;
    }

    /**
     * Returns null when no entry was put for this id, e.g. 41005 before any putItem(41005, ...).
     */
    public MenuEntry getEntry(Section item) {
        return entries.get(item.sectionId);
    }

    // 创建控件
    public void setupItems(FilterPanel panel) {


        // None of these Sections is stored in entries; that map is filled only through putItem.
        Section brightnessItem = new Section(41001);
        brightnessItem.title = R.string.d6;
        brightnessItem.icon = R.drawable.aq9;
        brightnessItem.selectedIcon = R.drawable.aq_;
        SliderView sliderViewBrightness = new SliderView();
        sliderViewBrightness.setSection(brightnessItem);
        panel.addPage(sliderViewBrightness);

        Section contrastItem = new Section(41002);
        contrastItem.title = R.string.os;
        contrastItem.icon = R.drawable.aqa;
        contrastItem.selectedIcon = R.drawable.aqb;
        SliderView sliderViewContrast = new SliderView();
        sliderViewContrast.setSection(contrastItem);
        panel.addPage(sliderViewContrast);

        Section saturationItem = new Section(41003);
        saturationItem.title = R.string.ai_;
        saturationItem.icon = R.drawable.aqh;
        saturationItem.selectedIcon = R.drawable.aqi;
        SliderView sliderViewSaturation = new SliderView();
        sliderViewSaturation.setSection(saturationItem);
        panel.addPage(sliderViewSaturation);

        Section exposureItem = new Section(41004);
        exposureItem.title = R.string.akm;
        exposureItem.icon = R.drawable.aqj;
        exposureItem.selectedIcon = R.drawable.aqk;
        SliderView sliderViewExposure = new SliderView();
        sliderViewExposure.setSection(exposureItem);
        panel.addPage(sliderViewExposure);

        Section temperatureItem = new Section(41006);
        temperatureItem.title = R.string.zq;
        temperatureItem.icon = R.drawable.aqe;
        temperatureItem.selectedIcon = R.drawable.aqf;
        SliderView sliderViewTemperature = new SliderView();
        sliderViewTemperature.setSection(temperatureItem);
        panel.addPage(sliderViewTemperature);

        Section tintItem = new Section(41007);
        tintItem.title = R.string.z9;
        tintItem.icon = R.drawable.aqc;
        tintItem.selectedIcon = R.drawable.aqd;
        SliderView sliderViewTint = new SliderView();
        sliderViewTint.setSection(tintItem);
        panel.addPage(sliderViewTint);

        Section sharpenItem = new Section(41008);
        sharpenItem.title = R.string.akd;
        sharpenItem.icon = R.drawable.a9w;
        sharpenItem.selectedIcon = R.drawable.a9x;
        SliderView sliderViewSharpen = new SliderView();
        sliderViewSharpen.setSection(sharpenItem);
        panel.addPage(sliderViewSharpen);

        // Vignette has id 41005 but is added last, after 41008, because pages are added in call
        // order, not by id.
        Section vignetteItem = new Section(41005);
        vignetteItem.title = R.string.ao7;
        vignetteItem.icon = R.drawable.aql;
        vignetteItem.selectedIcon = R.drawable.aqm;
        SliderView sliderViewVignette = new SliderView();
        sliderViewVignette.setSection(vignetteItem);
        panel.addPage(sliderViewVignette);


    }

    public void putItem(int id, MenuEntry entry) {
        entries.put(id, entry);
    }

    /**
     * Removes every entry but keeps the same history callback.
     */
    public void clear() {
        entries.clear();
    }

    @Override
    public List<Section> loadItems(int type) {
        // Returns null for every type; no Section list is built here.
        return null;
    }
}
