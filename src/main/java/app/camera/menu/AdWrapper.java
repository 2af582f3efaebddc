package app.camera.menu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import belveTo.EditPanelView;

import app.camera.core.preview.BackgroundLayerElement;
import app.editor.graphics.mask.brush.layer.FilterEffect;
import app.editor.graphics.mask.brush.layer.Layer;
import app.page.BasePage;
import app.page.SelectEvent;
import app.section.Section;

/**
 * The layer manager of the editor with the elements saved at the last refresh: a panel compares
 * the live elements with them to tell a change, and puts them back when it is cancelled.
 */
public class AdWrapper extends LayerManager {

    public EditPanelView bridge;

    public final Map<Layer, BackgroundLayerElement> savedElements = new HashMap<>();

    public BackgroundLayerElement savedBackground;

    public void setBridge(EditPanelView bridge) {
        this.bridge = bridge;
        refresh();
    }

    /** Adds the layer and gives it a page that shows the section. */
    public void registerLayer(Layer layer, Section section) {
        addLayer(layer);
        getPageMap().put(layer, new SelectEvent(section));
    }

    /** The page that shows the section; null when none does. */
    public BasePage findPage(Section section) {
        Layer layer = findLayer(section);
        return layer == null ? null : getPageMap().get(layer);
    }

    /** The element the layer had at the last refresh; null for a layer not saved. */
    public BackgroundLayerElement getElement(Layer layer) {
        return savedElements.get(layer);
    }

    /** The background element as it was at the last refresh. */
    public BackgroundLayerElement getBackgroundElement() {
        return savedBackground;
    }

    /** Saves a copy of the current element of every layer and of the background. */
    public void refresh() {
        savedElements.clear();
        List<Layer> all = new ArrayList<>(getLayers());
        all.addAll(getPageMap().keySet());
        if (bridge != null) {
            all.addAll(bridge.getLayersList());
        }
        for (Layer layer : all) {
            save(layer);
            if (layer instanceof FilterEffect) {
                save(((FilterEffect) layer).getMaskLayer());
            }
        }
        BackgroundLayerElement background = bridge == null ? null : bridge.getBackgroundLayerElement();
        savedBackground = copyOf(background);
    }

    private void save(Layer layer) {
        if (layer != null && layer.getElement() != null) {
            savedElements.put(layer, copyOf(layer.getElement()));
        }
    }

    private static BackgroundLayerElement copyOf(BackgroundLayerElement element) {
        if (element == null) {
            return null;
        }
        BackgroundLayerElement copy = element.copy();
        if (copy.imageAdjustments != null) {
            copy.imageAdjustments = copy.imageAdjustments.copy();
        }
        return copy;
    }
}
