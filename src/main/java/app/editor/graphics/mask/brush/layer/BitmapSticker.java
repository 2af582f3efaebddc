/*
 * Draws a bitmap sticker through the layer's matrix and fits it into the bottom-right corner of a
 * given rectangle. positionInRect scales the bitmap down to a width fraction picked from the
 * watermark's data type; the first call builds the matrix from scratch and snapshots it into
 * initialMatrix. Later setMatrix calls compare against that snapshot to set matrixChanged. A
 * forced setWatermark raises needsUpdate, and matrixChanged then decides whether the next
 * positioning keeps a moved sticker's place or snaps it back to the corner. resetPending picks
 * between these two paths before a new positioning.
 */
package app.editor.graphics.mask.brush.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.camera.core.preview.BackgroundLayerElement;
import app.ui.holder.AdConfig;
import app.ui.holder.AvatarSource;
import app.ui.holder.WatermarkBean;

public class BitmapSticker extends Layer {

    public Bitmap bitmap;

    public Paint paint;

    public WatermarkBean watermark;

    public boolean initialized = false;
    public boolean needsUpdate = false;
    public boolean matrixChanged = false;
    /**
     * Snapshot taken at first positioning; setMatrix compares against it to tell whether the
     * sticker has been moved.
     */
    public Matrix initialMatrix = new Matrix();

    public BitmapSticker(BackgroundLayerElement element, Bitmap bitmap) {
        this.element = element;
        if (element != null) {
            element.flags = 8;
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        if (bitmap != null) {
            this.bitmap = bitmap;
        }

    }

    @Override
    public Layer setMatrix(@Nullable Matrix matrix) {
        // Matrix.equals compares all nine values, so any scale, skew or translation change counts
        // as moved.
        if (matrixEquals(initialMatrix, matrix)) {
            matrixChanged = false;
        } else {
            matrixChanged = true;
        }
        super.setMatrix(matrix);
        return this;
    }

    @Override
    public boolean isEnabled() {
        // The layer is enabled only while ads have not been removed.
        return !AdConfig.instance.isAdRemoved();
    }

    public final boolean matrixEquals(Matrix matrix, Matrix matrix1) {
        return matrix.equals(matrix1);
    }

    @Override
    public int getHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    @Override
    public int getWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    @Override
    public void release() {
        super.release();
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
        matrixChanged = false;
        initialized = false;
        needsUpdate = false;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        // The replaced bitmap is recycled, so any other holder of it can no longer draw it.
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
        }
        this.bitmap = bitmap;

    }

    public void resetInitialized() {
        initialized = false;
    }

    @Override
    public void draw(@NonNull Canvas canvas, int priority) {
        canvas.save();
        Matrix matrix = getMatrix();
        // The matrix maps bitmap pixels to canvas coordinates, so the scale and corner offset set
        // by positionInRect apply here.
        canvas.drawBitmap(bitmap, matrix, paint);

        canvas.restore();
    }

    /**
     * 设置watermark
     */
    public void setWatermark(WatermarkBean watermark, boolean force) {
        // Without force the new watermark is stored but the current size and position stay until
        // the layer is reinitialized.
        if (force) {
            needsUpdate = true;
        }
        this.watermark = watermark;
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * 按比例缩放并定位到矩形的右下角
     */
    public void positionInRect(@Nullable RectF paddingRect) {
        if (paddingRect == null || this.bitmap == null) {
            return;
        }
        // Maximum sticker width as a fraction of the rectangle width: 0.2 by default, 0.4 for NAME
        // and 0.5 for SOCIAL.
        float persent = 0.2f;
        if (watermark.getDataType() == AvatarSource.NAME) {
            persent = 0.4f;
        } else if (watermark.getDataType() == AvatarSource.SOCIAL) {
            persent = 0.5f;
        }
        //两种情况，一种首次初始化，一种是图像变化
        float width = paddingRect.width();
        float bitmapwidth = getWidth();
        float buttom = paddingRect.bottom;
        float bitmapheight = getHeight();
        float scale = 1.0f;
        // Only shrinks. Example: rect width 1000, bitmap 600x300, NAME gives a 400 limit, so scale
        // 0.667, size 400x200, and the top-left lands at (right-400, bottom-200).
        if (bitmapwidth > width * persent) {
            float newwidth = width * persent;
            scale = newwidth / bitmapwidth;
            bitmapheight = bitmapheight * newwidth / bitmapwidth;
            bitmapwidth = newwidth;
        }
        //获取右下角定位
        float right = paddingRect.right;
        float translatex = right - bitmapwidth;
        float translatey = buttom - bitmapheight;

        // First run replaces the whole matrix with scale then translate and records it as the
        // unmoved reference.
        if (!initialized) {
            getMatrix().reset();
            getMatrix().setScale(scale, scale);
            getMatrix().postTranslate(translatex, translatey);
            initialized = true;
            initialMatrix.set(getMatrix());
        } else {
            if (needsUpdate) {
                needsUpdate = false;
                //如果更换水印样式了，那么久按照最小的来
                float[] floats1 = new float[9];
                getMatrix().getValues(floats1);
                // Only the scale entries are replaced; the other matrix values are kept.
                floats1[Matrix.MSCALE_X] = scale;
                floats1[Matrix.MSCALE_Y] = scale;
                //如果不是改变图片之后的效果
                if (!matrixChanged) {
                    floats1[Matrix.MTRANS_X] = translatex;
                    floats1[Matrix.MTRANS_Y] = translatey;
                } else {
                    // For a moved sticker the current position is kept but capped at the corner
                    // position on each axis. Skew is cleared.
                    float transX = floats1[Matrix.MTRANS_X];
                    float transY = floats1[Matrix.MTRANS_Y];
                    if (translatey < transY) {
                        transY = translatey;
                    }
                    if (translatex < transX) {
                        transX = translatex;
                    }
                    floats1[Matrix.MSKEW_X] = 0;
                    floats1[Matrix.MSKEW_Y] = 0;
                    floats1[Matrix.MTRANS_Y] = transY;
                    floats1[Matrix.MTRANS_X] = transX;
                }
                getMatrix().setValues(floats1);
            }
        }
    }

    public void resetPending() {
        // Moved stickers drop the pending update and stay put; unmoved ones clear initialized so
        // the next positionInRect recomputes scale and corner from scratch.
        if (matrixChanged) {
            //代表移动过位置，保持当前位置
            needsUpdate = false;
        } else {
            //代表没有移动过位置，只需要位置变化之后就重新定位做一次尺寸的缩放
            initialized = false;
        }

    }

    @Nullable
    public WatermarkBean getWatermark() {
        return watermark;
    }

    @Override
    public int getPriority() {
        return 229;
    }

    @Override
    public int getLayerType() {
        return 6;
    }
}
