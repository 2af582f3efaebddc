package app.cutout.core.edit.sticker.layer;

import android.graphics.Bitmap;

import app.camera.core.preview.BackgroundLayerElement;
import app.cutout.core.edit.ai.scene.func.api.SceneTemplate;
import app.editor.graphics.mask.brush.layer.FilterEffect;

/** An image layer of the cutout editor: a masked bitmap that an AI scene template may restyle. */
public class ImageLayer extends FilterEffect {
    public SceneTemplate template;

    public ImageLayer(BackgroundLayerElement element, Bitmap bitmap) {
        super(element, bitmap);
    }

    public void setTemplate(SceneTemplate template) {
        this.template = template;
    }

    /** Drops the erase strokes: the layer shows its whole bitmap again. */
    public void resetMask() {
        clearMask();
    }
}
