package app.editor.graphics.mask.brush.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import java.util.List;

import app.camera.core.preview.BackgroundLayerElement;
import app.editor.graphics.mask.brush.StickerShape;
import photoeditor.premium.unlock.ui.dialog.data.ImageAdjustments;

/**
 * A bitmap layer of the editor (a cutout, sticker or effect picture) that may carry a mask layer
 * shaping it. The bitmap is drawn through the layer's matrix with its opacity and colour filter.
 */
public class FilterEffect extends Layer {

    public Bitmap bitmap;
    public MaskLayer maskLayer;
    public int layerType;
    public int level;
    public boolean locked;
    public boolean selected;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public FilterEffect(BackgroundLayerElement element, Bitmap bitmap) {
        this.element = element;
        this.bitmap = bitmap;
    }

    @Override
    public int getWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    public int getBitmapWidth() {
        return getWidth();
    }

    public int getBitmapHeight() {
        return getHeight();
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public MaskLayer getMaskLayer() {
        return maskLayer;
    }

    public MaskLayer getMask() {
        return maskLayer;
    }

    public void setMaskLayer(MaskLayer maskLayer) {
        this.maskLayer = maskLayer;
    }

    /** A null filter takes the mask off. */
    public void setFilter(MaskLayer maskLayer) {
        setMaskLayer(maskLayer);
    }

    /** Makes a mask of this layer from the bitmap, owned by this layer's group, and puts it on. */
    public MaskLayer createMask(Bitmap bitmap) {
        MaskDrawView view = new MaskDrawView(new BackgroundLayerElement(), this.bitmap);
        MaskLayer mask = new MaskLayer(view, new BackgroundLayerElement(), bitmap);
        mask.ownerId = getGroupId();
        setMaskLayer(mask);
        return mask;
    }

    /** The eraser strokes drawn so far and the one in progress go to the mask's draw view. */
    public void setHistory(List<StickerShape> strokes, StickerShape current) {
        if (maskLayer != null) {
            maskLayer.maskDrawView.setStrokes(strokes, current);
        }
    }

    public void resetCutout() {
        if (maskLayer != null) {
            maskLayer.maskDrawView.clearStrokes();
        }
    }

    public ImageAdjustments getEditRendererBean() {
        if (element.imageAdjustments == null) {
            element.imageAdjustments = new ImageAdjustments();
        }
        return element.imageAdjustments;
    }

    public void setEditRendererBean(ImageAdjustments adjustments) {
        element.imageAdjustments = adjustments;
    }

    public void clearMask() {
        maskLayer = null;
    }

    /** Takes the mask off when asked; true when there was one to take off. */
    public boolean resetFilter(boolean clear) {
        boolean hadMask = maskLayer != null;
        if (clear) {
            maskLayer = null;
        }
        return hadMask;
    }

    @Override
    public int getLayerType() {
        return layerType;
    }

    public void setLayerType(int layerType) {
        this.layerType = layerType;
        if (element != null) {
            element.layerType = layerType;
        }
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void release() {
        bitmap = null;
        maskLayer = null;
    }

    @Override
    public void draw(@NonNull Canvas canvas, int mode) {
        if (hidden || bitmap == null || bitmap.isRecycled()) {
            return;
        }
        paint.setAlpha(getOpacity());
        paint.setColorFilter(getColorFilter());
        canvas.drawBitmap(bitmap, getMatrix(), paint);
    }
}
