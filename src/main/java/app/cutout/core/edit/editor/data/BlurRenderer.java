package app.cutout.core.edit.editor.data;

import java.util.IdentityHashMap;
import java.util.Map;

import app.camera.core.preview.BackgroundLayerElement;
import app.cutout.core.edit.editor.page.settings.BlurSettings;
import app.cutout.core.edit.screen.layer.LayerList;
import app.editor.graphics.mask.brush.layer.Layer;
import app.editor.graphics.mask.item.EditItem;
import belveTo.EditPanelView;

/**
 * Puts the blur panel's settings on the element that the edited item names (the background for
 * item type 21101, else the layer in hand) and redraws. The element's settings from before the
 * first render are kept, so closing the panel puts them back and applying keeps the new ones.
 */
public final class BlurRenderer {
    public static final int ITEM_BACKGROUND = 21101;

    private static final Map<BackgroundLayerElement, BlurSettings> saved = new IdentityHashMap<>();

    private BlurRenderer() {
    }

    private static BackgroundLayerElement target(EditPanelView view, EditItem item) {
        if (item != null && item.itemType == ITEM_BACKGROUND) {
            return view.getBackgroundLayerElement();
        }
        Layer layer = view.getHandingLayer();
        return layer != null ? layer.getElement() : null;
    }

    public static void render(EditPanelView view, EditItem item, BlurSettings settings) {
        BackgroundLayerElement element = target(view, item);
        if (element == null || settings == null) {
            return;
        }
        if (!saved.containsKey(element)) {
            BlurSettings before = null;
            if (element.blurSettings != null) {
                before = new BlurSettings();
                before.copyFrom(element.blurSettings);
            }
            saved.put(element, before);
        }
        if (element.blurSettings == null) {
            element.blurSettings = new BlurSettings();
        }
        element.blurSettings.copyFrom(settings);
        view.setBlurType(settings.mode);
        view.refresh();
    }

    /** Closing the panel: the element gets back the settings it had before the first render. */
    public static void restore(EditPanelView view, DataHolder holder, EditItem item) {
        BackgroundLayerElement element = target(view, item);
        if (element != null && saved.containsKey(element)) {
            element.blurSettings = saved.remove(element);
        }
        saved.clear();
        if (holder != null) {
            holder.setCurrent(item);
        }
        view.refresh();
    }

    /** Applying the panel: the new settings stay, and the layer panel lists the editor's layers again. */
    public static void apply(LayerList panel, EditPanelView view, DataHolder holder, EditItem item, int mode,
                             boolean hasBackground) {
        saved.clear();
        if (holder != null) {
            holder.setCurrent(item);
        }
        if (panel != null) {
            panel.layers.clear();
            panel.layers.addAll(view.getLayersList());
        }
        view.refresh();
    }
}
