package app.cutout.edit.page;

import app.editor.graphics.mask.brush.layer.Layer;

/** A layer as the layer manager keeps it; the target is the layer on the canvas. */
public class LayerState {
    public Layer target;
    /** The source path the state was filled with. */
    public String text;

    public Layer getTarget() {
        return target;
    }

    public void setText(String text) {
        this.text = text;
    }
}
