package app.menu.listener;

import app.editor.graphics.mask.brush.layer.Layer;
import app.camera.menu.LayerManager;
import app.camera.core.preview.BackgroundLayerElement;
import app.section.registry.ClosableSectionProvider;

import java.util.List;

/**
 * Presenter that keeps an ordered list of layers plus a separate background element.
 */
public interface LayerListPresenter extends ClosableSectionProvider {

    void onShow();

    void loadGoods();

    void addLayer(Layer layer);

    void clearLayers();

    List<Layer> getLayers();

    void refresh();

    void removeLayer(Layer layer);

    LayerManager getLayerManager();

    void selectLayer(Layer layer);

    void release();

    void dispose();

    void dismiss();

    BackgroundLayerElement getBackgroundElement();
}
