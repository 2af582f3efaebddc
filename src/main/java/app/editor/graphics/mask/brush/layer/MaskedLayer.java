package app.editor.graphics.mask.brush.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import app.editor.graphics.mask.brush.StickerShape;
import app.camera.core.preview.BackgroundLayerElement;
import photoeditor.premium.unlock.ui.dialog.data.ImageAdjustments;

/**
 * Masking layers
 */
public class MaskedLayer extends Layer {
    public Paint paint;
    public MaskLayer maskLayer;


    public MaskDrawView drawView;

    @Override
    public boolean prepare() {
        if (drawView != null) {
            return drawView.prepare();
        }
        return super.prepare();
    }

    /**
     * Mask layers
     *
     * @param element layer element
     * @param source  source bitmap
     */
    public MaskedLayer(BackgroundLayerElement element, Bitmap source) {
        drawView = new MaskDrawView(element, source);
        drawView.setOpacity(getBaseOpacity());
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    public String toString() {
        return "LayerGroup{" + ", baseLayer=" + drawView + ", maskLayer=" + maskLayer + '}';
    }

    @Override
    public int getType() {
        return 0;
    }


    @Override
    public Layer transform(@Nullable Matrix tempMatrix) {
        if (drawView != null) {
            drawView.transform(tempMatrix);
        }
        return this;
    }

    @Override
    public boolean isReady() {
        return drawView != null && drawView.isReady();
    }

    public MaskLayer createMaskLayer(Bitmap bitmap) {
        if (maskLayer == null) {
            maskLayer = new MaskLayer(drawView, new BackgroundLayerElement(), bitmap);
        } else {
            maskLayer.setSourceBitmap(bitmap);
        }
        maskLayer.setRenderMode(1);
        maskLayer.setOpacity(getBaseOpacity());
        maskLayer.getMatrix().reset();
        return maskLayer;
    }

    public void setMaskSettings(ImageAdjustments maskSettings) {
        if (drawView != null) {
            drawView.setAdjustments(maskSettings);
        }
    }

    public void render(List<StickerShape> stickerShapeList, StickerShape paint) {
        if (drawView != null) {
            drawView.renderBuffer(paint, stickerShapeList);
        }
    }

    @Override
    public int getOpacity() {
        return drawView != null ? drawView.getOpacity() : 255;
    }

    @Override
    public BackgroundLayerElement getElement() {
        if (drawView != null) {
            return drawView.getElement();
        }
        return element;
    }

    @Override
    public float getAverageScale(Matrix matrix) {
        if (drawView != null) {
            return drawView.getAverageScale(matrix);
        }
        return super.getAverageScale(matrix);
    }

    @Override
    public int getHeight() {
        return drawView != null ? drawView.getHeight() : 0;
    }

    @Override
    public int getWidth() {
        return drawView != null ? drawView.getWidth() : 0;
    }

    @Override
    public void setVisible(boolean visible) {
        if (drawView != null) {
            drawView.setVisible(visible);
        }
    }

    @Override
    public void release() {
        super.release();
        if (drawView != null) {
            drawView.release();
        }
    }

    public void clear() {
        if (drawView != null) {
            drawView.clearStrokes();
        }
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        if (drawView != null) {
            drawView.setBitmap(bitmap);
        }
    }

    @Override
    public Matrix getMatrix() {
        if (drawView != null) {
            return drawView.getMatrix();
        }
        return super.getMatrix();
    }

    public void setEnabled(boolean d) {
        if (drawView != null) {
            drawView.setEnabled(d);
        }
    }

    @Override
    public void mapPoints(@NonNull float[] dst, @NonNull float[] src) {
        if (drawView != null) {
            drawView.mapPoints(dst, src);
        }
    }

    public MaskDrawView getDrawView() {
        return drawView;
    }

    @Override
    public void draw(@NonNull Canvas canvas, int blendMode) {
        if (drawView != null) {
            // draw base layer
            drawView.draw(canvas, blendMode);
        }

        if (maskLayer != null && !maskLayer.hidden) {
            maskLayer.draw(canvas, blendMode);
        }
    }

    public void setMaskLayer( MaskLayer maskLayer) {
        this.maskLayer = maskLayer;
    }

    @Override
    public ColorFilter getColorFilter() {
        return drawView != null ? drawView.getColorFilter() : null;
    }

    @Override
    public float getScaleX() {
        return drawView != null ? drawView.getScaleX() : super.getScaleX();
    }

    @Override
    public float getScaleY() {
        return drawView != null ? drawView.getScaleY() : super.getScaleY();
    }

    public boolean removeMaskLayer(Layer layer) {
        boolean mask = this.maskLayer == layer;
        if (mask) {
            this.maskLayer = null;
        }
        return mask;
    }

    @Override
    public Bitmap getBitmap() {
        return drawView != null ? drawView.getBitmap() : null;
    }

    public void apply() {
        if (drawView != null) {
            drawView.apply(false);
        }
    }

    public MaskLayer getMaskLayer() {
        return maskLayer;
    }

    public MaskLayer getMask() {
        return maskLayer;
    }

    public BackgroundLayerElement getInfo() {
        return getElement();
    }

    /** Recomputes the draw view's filter and caches its bitmap after the bitmap changed. */
    public void rebuild() {
        if (drawView != null) {
            drawView.updateColorFilter();
            drawView.cacheSourceBitmap();
        }
    }

    @Override
    public float getRotation() {
        if (drawView != null) {
            return drawView.getRotation();
        }
        return super.getRotation();
    }

    @Override
    public void getBounds(Matrix matrix, @NonNull RectF dst) {
        if (drawView != null) {
            drawView.getBounds(matrix, dst);
        }
    }

    @Override
    public void setElement(BackgroundLayerElement element) {
        if (element != null) {
            this.element = element;
        }
        if (drawView != null) {
            drawView.setElement(element);
        }
    }

    @Override
    public int getOrder() {
        if (drawView != null) {
            return drawView.getOrder();
        }
        return super.getOrder();
    }

    public ImageAdjustments getMaskSettings() {
        return drawView != null ? drawView.getAdjustments() : null;
    }

    @Override
    public void setOpacity(int opacity) {
        if (drawView != null) {
            drawView.setOpacity(opacity);
        } else {
            super.setOpacity(opacity);
        }
    }

    @Override
    public void setPosition(@NonNull PointF point) {
        if (drawView != null) {
            drawView.setPosition(point);
        }
    }

    @Override
    public void mapPoint(@NonNull PointF dst, @NonNull float[] from, @NonNull float[] to) {
        if (drawView != null) {
            drawView.mapPoint(dst, from, to);
        }
    }

    @Override
    public float getMatrixScale(Matrix matrix) {
        if (drawView != null) {
            return drawView.getMatrixScale(matrix);
        }
        return super.getMatrixScale(matrix);
    }

    public void invalidate() {
        if (drawView != null) {
            drawView.updateColorFilter();
        }
    }
}
