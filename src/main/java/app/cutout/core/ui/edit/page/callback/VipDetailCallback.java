package app.cutout.core.ui.edit.page.callback;

import app.camera.core.preview.BackgroundLayerElement;
import app.editor.graphics.mask.brush.layer.Layer;

/** Told which layer the open tab works on: a layer, the background element, or nothing (both null). */
public interface VipDetailCallback {
    void onSelectedLayer(Layer layer, BackgroundLayerElement background);
}
