package app.editor.graphics.mask.adjust.registry;

import com.lanvorio.mmcameracts.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.camera.edit.page.FilterPanel;
import app.slider.view.SliderView;
import app.camera.menu.HistoryCallback;
import app.section.item.MenuItem;
import app.section.SectionProvider;
import app.section.registry.MenuEntry;

/**
 * Keeps adjustment menu entries keyed by MenuItem id and builds the adjustment sliders.
 */
public class MenuRegistry implements SectionProvider {
    public HistoryCallback historyCallback = new HistoryCallback();
    /**
     * HashMap keyed by item id: putting a second entry under the same id replaces the first.
     */
    public Map<Integer, MenuEntry> entries = new HashMap<>();

    public HistoryCallback getHistoryCallback() {
        return historyCallback;
    }

    /**
     * Returns null when nothing is stored for this item's id, and throws if item is null.
     */
    public MenuEntry getEntry(MenuItem item) {
        return entries.get(item.id);
    }

    // 创建控件
    public void setupItems(FilterPanel panel) {


        MenuItem brightnessItem = new MenuItem(41001);
        brightnessItem.titleResId = R.string.d6;
        brightnessItem.iconResId = R.drawable.aq9;
        brightnessItem.iconSelectedResId = R.drawable.aq_;
        SliderView sliderViewBrightness = new SliderView();
        sliderViewBrightness.setMenuItem(brightnessItem);
        panel.addView(sliderViewBrightness);

        MenuItem contrastItem = new MenuItem(41002);
        contrastItem.titleResId = R.string.os;
        contrastItem.iconResId = R.drawable.aqa;
        contrastItem.iconSelectedResId = R.drawable.aqb;
        SliderView sliderViewContrast = new SliderView();
        sliderViewContrast.setMenuItem(contrastItem);
        panel.addView(sliderViewContrast);

        MenuItem saturationItem = new MenuItem(41003);
        saturationItem.titleResId = R.string.ai_;
        saturationItem.iconResId = R.drawable.aqh;
        saturationItem.iconSelectedResId = R.drawable.aqi;
        SliderView sliderViewSaturation = new SliderView();
        sliderViewSaturation.setMenuItem(saturationItem);
        panel.addView(sliderViewSaturation);

        MenuItem exposureItem = new MenuItem(41004);
        exposureItem.titleResId = R.string.akm;
        exposureItem.iconResId = R.drawable.aqj;
        exposureItem.iconSelectedResId = R.drawable.aqk;
        SliderView sliderViewExposure = new SliderView();
        sliderViewExposure.setMenuItem(exposureItem);
        panel.addView(sliderViewExposure);

        MenuItem temperatureItem = new MenuItem(41006);
        temperatureItem.titleResId = R.string.zq;
        temperatureItem.iconResId = R.drawable.aqe;
        temperatureItem.iconSelectedResId = R.drawable.aqf;
        SliderView sliderViewTemperature = new SliderView();
        sliderViewTemperature.setMenuItem(temperatureItem);
        panel.addView(sliderViewTemperature);

        MenuItem tintItem = new MenuItem(41007);
        tintItem.titleResId = R.string.z9;
        tintItem.iconResId = R.drawable.aqc;
        tintItem.iconSelectedResId = R.drawable.aqd;
        SliderView sliderViewTint = new SliderView();
        sliderViewTint.setMenuItem(tintItem);
        panel.addView(sliderViewTint);

        MenuItem sharpenItem = new MenuItem(41008);
        sharpenItem.titleResId = R.string.akd;
        sharpenItem.iconResId = R.drawable.a9w;
        sharpenItem.iconSelectedResId = R.drawable.a9x;
        SliderView sliderViewSharpen = new SliderView();
        sliderViewSharpen.setMenuItem(sharpenItem);
        panel.addView(sliderViewSharpen);

        // Vignette has id 41005 but is added last, after sharpen (41008).
        MenuItem vignetteItem = new MenuItem(41005);
        vignetteItem.titleResId = R.string.ao7;
        vignetteItem.iconResId = R.drawable.aql;
        vignetteItem.iconSelectedResId = R.drawable.aqm;
        SliderView sliderViewVignette = new SliderView();
        sliderViewVignette.setMenuItem(vignetteItem);
        panel.addView(sliderViewVignette);


    }

    public void putItem(int id, MenuEntry entry) {
        entries.put(id, entry);
    }

    public void clear() {
        entries.clear();
    }

    @Override
    public List<MenuItem> getItems(int type) {
        // Always returns null for every type, so callers must check for null before iterating.
        return null;
    }
}
