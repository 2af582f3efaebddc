/*
 * Holds the editable state of one preview item: paths, flags, a thumbnail and optional effect
 * settings. copy duplicates it and reset clears it. Bitmaps are looked up in BitmapCacheManager by
 * the stored path strings.
 */
package app.camera.base.core.preview;

import android.graphics.Bitmap;

import photoeditor.premium.unlock.ui.dialog.data.ImageAdjustments;
import app.crop2.CropRecord;
import app.camera.menu.BitmapCacheManager;
import app.camera.effect.panel.ShadowParams;
import app.ui.option.model.EffectParams;
import app.ui.option.model.StyleConfig;
import app.editor.layer.FilterItem;
import app.sticker.resource.item.StickerItem;
import app.camera.core.ui.data.model.ItemParcel;

public class PreviewState {
    public int index;
    public int frameCount;
    public boolean ready;
    public String outputPath;
    public Bitmap thumbnail;
    public String sourcePath;
    public String bitmapPath;
    public boolean visible = false;
    public boolean dirty;
    public boolean locked = false;
    public ItemParcel itemParcel;
    public String caption;
    public FilterItem filter;
    public String note;
    public ImageAdjustments adjustments;
    public StyleConfig style;
    public EffectParams effect;
    public ShadowParams shadow;
    public CropRecord crop;

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Scalars, strings and the thumbnail Bitmap reference are shared with the copy. Each non-null
     * settings object gets its own copy() result, and null ones stay null.
     */
    public PreviewState copy() {
        PreviewState state = new PreviewState();
        state.outputPath = outputPath;
        state.index = index;
        state.frameCount = frameCount;
        state.ready = ready;
        state.caption = caption;
        state.sourcePath = sourcePath;
        state.bitmapPath = bitmapPath;
        state.note = note;
        state.visible = visible;
        state.thumbnail = thumbnail;
        state.dirty = dirty;
        state.locked = locked;
        if (itemParcel != null) {
            state.itemParcel = itemParcel.copy();
        }
        if (filter != null) {
            state.filter = filter.copy();
        }
        if (adjustments != null) {
            state.adjustments = adjustments.copy();
        }
        if (style != null) {
            state.style = style.copy();
        }
        if (effect != null) {
            state.effect = effect.copy();
        }
        if (shadow != null) {
            state.shadow = shadow.copy();
        }
        if (crop != null) {
            state.crop = crop.copy();
        }
        return state;
    }

    /**
     * Keyed by sourcePath; loadOutputBitmap below looks up bitmapPath, not outputPath.
     */
    public Bitmap loadSourceBitmap() {
        return BitmapCacheManager.getInstance().getBitmap(sourcePath);
    }

    public Bitmap loadOutputBitmap() {
        return BitmapCacheManager.getInstance().getBitmap(bitmapPath);
    }

    /**
     * A null item leaves the state untouched; otherwise outputPath takes the file path and caption
     * takes the file name.
     */
    public void setFromItem(StickerItem listItem) {
        if (listItem != null) {
            outputPath = listItem.getFilePath();
            caption = listItem.getFileName();
        }
    }

    /**
     * outputPath and caption become empty strings rather than null, while the other paths become
     * null; thumbnail and adjustments keep their current values.
     */
    public void reset() {
        index = 0;
        frameCount = 0;
        ready = false;
        outputPath = "";
        caption = "";
        itemParcel = null;
        filter = null;
        note = null;
        visible = false;
        style = null;
        effect = null;
        sourcePath = null;
        bitmapPath = null;
        shadow = null;
        crop = null;
        dirty = false;
        locked = false;
    }
}
