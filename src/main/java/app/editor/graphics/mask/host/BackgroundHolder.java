package app.editor.graphics.mask.host;

import app.editor.graphics.mask.brush.layer.Layer;

/** Holds the background layer that a selection of the background acts on. */
public class BackgroundHolder {
    public Layer target;

    public Layer getTarget() {
        return target;
    }
}
