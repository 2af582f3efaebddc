package app.editor.graphics.mask.cutout.page.watermark;

import app.editor.graphics.mask.brush.layer.Layer;

/** The watermark as the editor holds it: the layer that shows it on the canvas. */
public class EditorLayer {
    public Layer layer;
}
