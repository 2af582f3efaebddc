package app.camera.menu;

import android.graphics.Matrix;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.cutout.edit.page.LayerState;
import app.editor.graphics.mask.brush.layer.FilterEffect;
import app.editor.graphics.mask.brush.layer.Layer;
import app.page.BasePage;
import app.page.SelectEvent;
import app.render.node.template.NodeLayer;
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

    /**
     * Puts the layer at the index (the end when the index is out of range) and gives it a page
     * for its own section; the page is returned, so its section can go into history.
     */
    public BasePage addLayer(Layer layer, int index) {
        if (layer == null) {
            return null;
        }
        layers.remove(layer);
        if (index < 0 || index > layers.size()) {
            index = layers.size();
        }
        layers.add(index, layer);
        BasePage page = new SelectEvent(new Section(layer.getId()));
        pageMap.put(layer, page);
        return page;
    }

    /** The index after the last layer whose element is of the given type; the end when there is none. */
    public int getInsertIndex(int type) {
        for (int i = layers.size() - 1; i >= 0; i--) {
            if (layers.get(i).getElement() != null && layers.get(i).getElement().type == type) {
                return i + 1;
            }
        }
        return layers.size();
    }

    /** Drops the page, and the layer it belongs to keeps no page. */
    public void removePage(BasePage page) {
        pageMap.values().remove(page);
    }

    /** The layer with that id, among the layers and the layers that have a page; null when none. */
    public Layer findProvider(int id) {
        for (Layer layer : layers) {
            if (layer.getId() == id) {
                return layer;
            }
        }
        for (Layer layer : pageMap.keySet()) {
            if (layer.getId() == id) {
                return layer;
            }
        }
        return null;
    }

    /** Puts back the transform and element that the node saved of the layer. */
    public void applyNode(Layer layer, NodeLayer node) {
        if (layer == null || node == null) {
            return;
        }
        if (node.matrix != null) {
            layer.setMatrix(new Matrix(node.matrix));
        }
        if (node.background != null) {
            layer.setElement(node.background.copy());
        }
    }

    public void reset() {
        layers.clear();
        pageMap.clear();
    }

    /** Registers the copy at the index; the state of the copy, or null when it was not registered. */
    public LayerState duplicateOf(FilterEffect copy, int index) {
        return addLayer(copy, index) == null ? null : stateOf(copy);
    }

    /** The state of a layer this manager holds; null for a layer it does not hold. */
    public LayerState layerAt(Layer layer) {
        if (layer == null || !(layers.contains(layer) || pageMap.containsKey(layer))) {
            return null;
        }
        return stateOf(layer);
    }

    private static LayerState stateOf(Layer layer) {
        LayerState state = new LayerState();
        state.target = layer;
        return state;
    }
}
