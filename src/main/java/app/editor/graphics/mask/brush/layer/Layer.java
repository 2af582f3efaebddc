package app.editor.graphics.mask.brush.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.camera.core.preview.BackgroundLayerElement;
import app.editor.graphics.mask.brush.IdGenerator;

/**
 * One drawable layer of the editor: its content size, its placement matrix (scale, rotation and
 * translation in view coordinates), visibility, opacity and the element that holds its saved state.
 */
public abstract class Layer {

    public final int layerId = IdGenerator.nextId();
    public Matrix matrix = new Matrix();
    public BackgroundLayerElement element;
    public boolean hidden;
    public int opacity = 255;
    public final float[] matrixValues = new float[9];

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void draw(@NonNull Canvas canvas, int mode);

    public int getLayerId() {
        return layerId;
    }

    public int getId() {
        return layerId;
    }

    public int getType() {
        return 0;
    }

    public int getLayerType() {
        return 0;
    }

    public int getPriority() {
        return 0;
    }

    public int getOrder() {
        return 0;
    }

    public BackgroundLayerElement getElement() {
        return element;
    }

    public BackgroundLayerElement getBackground() {
        return getElement();
    }

    public void setElement(BackgroundLayerElement element) {
        this.element = element;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public Layer setMatrix(@Nullable Matrix matrix) {
        this.matrix.set(matrix);
        return this;
    }

    public Layer transform(@Nullable Matrix matrix) {
        if (matrix != null) {
            this.matrix.postConcat(matrix);
        }
        return this;
    }

    public boolean isReady() {
        return getWidth() > 0 && getHeight() > 0;
    }

    public boolean prepare() {
        return isReady();
    }

    public boolean isEnabled() {
        return element == null || element.enabled;
    }

    public void setEnabled(boolean enabled) {
        if (element != null) {
            element.enabled = enabled;
        }
    }

    public void setVisible(boolean visible) {
        hidden = !visible;
    }

    public int getOpacity() {
        return opacity;
    }

    public int getBaseOpacity() {
        return opacity;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public ColorFilter getColorFilter() {
        return null;
    }

    public Bitmap getBitmap() {
        return null;
    }

    /** A layer without a bitmap of its own ignores it. */
    public void setBitmap(Bitmap bitmap) {
    }

    /** Frees what the layer holds; subclasses drop their bitmaps. */
    public void release() {
    }

    public void recycle() {
        release();
    }

    public void mapPoints(@NonNull float[] dst, @NonNull float[] src) {
        getMatrix().mapPoints(dst, src);
    }

    public void mapPoint(@NonNull PointF dst, @NonNull float[] from, @NonNull float[] to) {
        getMatrix().mapPoints(to, from);
        dst.set(to[0], to[1]);
    }

    /** The content rect (0, 0, width, height) mapped through the given matrix. */
    public void getBounds(Matrix matrix, @NonNull RectF dst) {
        dst.set(0, 0, getWidth(), getHeight());
        if (matrix != null) {
            matrix.mapRect(dst);
        }
    }

    /** Moves the layer so that its centre lands on the point. */
    public void setPosition(@NonNull PointF point) {
        float[] center = {getWidth() / 2f, getHeight() / 2f};
        getMatrix().mapPoints(center);
        getMatrix().postTranslate(point.x - center[0], point.y - center[1]);
    }

    public float getMatrixScale(Matrix matrix) {
        matrix.getValues(matrixValues);
        return (float) Math.hypot(matrixValues[Matrix.MSCALE_X], matrixValues[Matrix.MSKEW_Y]);
    }

    public float getAverageScale(Matrix matrix) {
        matrix.getValues(matrixValues);
        double scaleX = Math.hypot(matrixValues[Matrix.MSCALE_X], matrixValues[Matrix.MSKEW_Y]);
        double scaleY = Math.hypot(matrixValues[Matrix.MSKEW_X], matrixValues[Matrix.MSCALE_Y]);
        return (float) ((scaleX + scaleY) / 2);
    }

    public float getScaleX() {
        return getMatrixScale(getMatrix());
    }

    public float getScaleY() {
        getMatrix().getValues(matrixValues);
        return (float) Math.hypot(matrixValues[Matrix.MSKEW_X], matrixValues[Matrix.MSCALE_Y]);
    }

    /** Rotation in degrees, clockwise on screen as Matrix.postRotate turns. */
    public float getRotation() {
        getMatrix().getValues(matrixValues);
        return (float) Math.toDegrees(Math.atan2(matrixValues[Matrix.MSKEW_Y], matrixValues[Matrix.MSCALE_X]));
    }
}
