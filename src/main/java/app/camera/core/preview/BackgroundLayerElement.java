package app.camera.core.preview;

import app.camera.effect.panel.ShadowParams;
import app.crop2.CropRecord;
import app.cutout.core.edit.editor.page.settings.BlurSettings;
import app.editor.layer.FilterItem;
import app.ui.holder.WatermarkBean;
import app.ui.option.model.EffectParams;
import app.ui.option.model.StyleConfig;
import app.sticker.resource.item.StickerItem;
import photoeditor.premium.unlock.ui.dialog.data.ImageAdjustments;

/**
 * The saved state of one editor layer (the background or a sticker): what it is, how it is shown
 * and the keys of its cached bitmaps. Layers read and write it while they draw; copy() takes a
 * snapshot for undo.
 */
public class BackgroundLayerElement implements Cloneable {
    public int type;
    public int layerType;
    public int flags;
    public int mode;
    public int kind;
    public int elementType;
    // 1 once a crop record has been applied to the layer
    public int cropState;
    public int sourceType;
    public int typeCode;
    public int opacity = 100;
    public int colorValue;
    public int alphaValue;
    public int sizeValue;
    public boolean enabled = true;
    public boolean flipHorizontal;
    public boolean blurred;
    public boolean cutoutAllowed;
    public String name;
    public String key;
    public String filePath;
    public String path;
    // keys of the layer's bitmaps in the bitmap cache
    public String cacheKey;
    public String mCropSubMenu;
    // the tools applied to the layer; null where a tool was not used
    public ImageAdjustments imageAdjustments;
    public EffectParams shadowBitmap;
    public FilterItem outputBitmap;
    public ShadowParams maskOverlay;
    public StyleConfig subElement;
    public CropRecord cropRecord;
    public BlurSettings blurSettings;
    public WatermarkBean watermarkConfig;

    public void setWatermarkConfig(WatermarkBean watermarkConfig) {
        this.watermarkConfig = watermarkConfig;
    }

    /** The element shows the picked item: keyed by its id, with its file. */
    public void setItem(StickerItem item) {
        key = item.getItemId();
        path = filePath = item.getFilePath();
    }

    public int getMode() {
        return mode;
    }

    public BackgroundLayerElement copy() {
        try {
            BackgroundLayerElement copy = (BackgroundLayerElement) super.clone();
            // the adjustments change in place while the layer is edited: the snapshot keeps its own
            if (imageAdjustments != null) {
                copy.imageAdjustments = imageAdjustments.copy();
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
