package app.cutout.core.edit.screen.layer;

import java.util.ArrayList;
import java.util.List;

import app.editor.graphics.mask.brush.layer.Layer;

/** The layers listed in the editor's layer panel. */
public class LayerList {
    public final List<Layer> layers = new ArrayList<>();

    public int getLayerCount() {
        return layers.size();
    }
}
