package app.camera.menu;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.editor.graphics.mask.brush.layer.Layer;
import app.page.BasePage;
import app.section.Section;

/**
 * The layers of the edited picture, in drawing order, and the page that edits each of them.
 */
public class LayerManager {

    public final List<Layer> layers = new ArrayList<>();
    public final Map<Layer, BasePage> pageMap = new LinkedHashMap<>();

    public List<Layer> getLayers() {
        return layers;
    }

    public int getLayerCount() {
        return layers.size();
    }

    public void addLayer(Layer layer) {
        if (layer != null && !layers.contains(layer)) {
            layers.add(layer);
        }
    }

    public Map<Layer, BasePage> getPageMap() {
        return pageMap;
    }

    /** The page that edits the layer; null when the layer has none. */
    public BasePage findPage(Layer layer) {
        return layer == null ? null : pageMap.get(layer);
    }

    public BasePage getPage(Layer layer) {
        return findPage(layer);
    }

    /** The layer whose page shows the given section; null when none does. */
    public Layer findLayer(Section section) {
        if (section == null) {
            return null;
        }
        for (Map.Entry<Layer, BasePage> entry : pageMap.entrySet()) {
            if (entry.getValue() != null && section.equals(entry.getValue().getSection())) {
                return entry.getKey();
            }
        }
        return null;
    }
}
