package app.studio.core.feature.sticker.model;

import android.graphics.Bitmap;

import app.camera.core.preview.BackgroundLayerElement;
import app.editor.graphics.mask.brush.layer.FilterEffect;
import app.studio.core.feature.config.StickerConfig;

/** A sticker layer made from a cutout's bitmap; its element carries the config's name and type. */
public class ImageSticker extends FilterEffect {
    public final StickerConfig config;

    public ImageSticker(StickerConfig config, Bitmap bitmap) {
        super(elementOf(config), bitmap);
        this.config = config;
    }

    private static BackgroundLayerElement elementOf(StickerConfig config) {
        BackgroundLayerElement element = new BackgroundLayerElement();
        element.name = config.name;
        element.type = config.type;
        return element;
    }
}
