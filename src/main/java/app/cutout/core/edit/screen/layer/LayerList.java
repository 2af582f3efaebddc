package app.cutout.core.edit.screen.layer;

import java.util.ArrayList;
import java.util.List;

import app.cutout.core.edit.ai.scene.func.api.SceneTemplate;
import app.cutout.core.edit.editor.data.DataHolder;
import app.editor.graphics.mask.brush.layer.Layer;

/** The layers listed in the editor's layer panel, and the scene template applied last. */
public class LayerList {
    public final List<Layer> layers = new ArrayList<>();
    public SceneTemplate template;

    public int getLayerCount() {
        return layers.size();
    }

    /** Lists the editor's layers again; the holder gets the same layers. */
    public void update(List<Layer> editorLayers, DataHolder holder) {
        layers.clear();
        if (editorLayers != null) {
            layers.addAll(editorLayers);
        }
        if (holder != null) {
            holder.layers.clear();
            holder.layers.addAll(layers);
        }
    }

    public void setTemplate(SceneTemplate template) {
        this.template = template;
    }
}
