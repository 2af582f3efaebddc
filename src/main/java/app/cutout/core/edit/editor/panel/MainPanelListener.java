/*
 * Callbacks of the cutout editor's main panel: adding, selecting, removing and clearing layers,
 * reaching the shared data holder and background element, and the share, save, crop, edit and
 * mask-edit actions.
 */
package app.cutout.core.edit.editor.panel;

import java.util.List;

import app.camera.core.preview.BackgroundLayerElement;
import app.cutout.core.edit.editor.data.DataHolder;
import app.editor.graphics.mask.brush.layer.Layer;

public interface MainPanelListener extends EditListener {
    void onShow();

    void share();

    void addLayer(Layer layer);

    void edit();

    List<Layer> getLayers();

    void editMask();

    void selectLayer(Layer layer);

    DataHolder getDataHolder();

    void removeLayer(Layer layer);

    void clearLayers();

    void save();

    void crop();

    BackgroundLayerElement getBackgroundElement();
}
