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
    /** Kind of layer as the sticker view sorts them (3 = cutout effect, 4 and 5 = watermark). */
    public int type;
    public int mode;
    /** Group id of the layer that owns this one (a mask's sticker); 0 when it has no owner. */
    public int ownerId;
    public boolean edgeSnapEnabled = true;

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

    public boolean isLocked() {
        return false;
    }

    public int getMode() {
        return mode;
    }

    public int getGroupId() {
        return layerId;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public boolean isEdgeSnapEnabled() {
        return edgeSnapEnabled;
    }

    /** Corners of the content: top left, top right, bottom left, bottom right. */
    public void getBoundPoints(@NonNull float[] points) {
        points[0] = 0;
        points[1] = 0;
        points[2] = getWidth();
        points[3] = 0;
        points[4] = 0;
        points[5] = getHeight();
        points[6] = getWidth();
        points[7] = getHeight();
    }

    /** Whether the view point (x, y) falls on the layer's content. */
    public boolean contains(@NonNull float[] point) {
        Matrix inverse = new Matrix();
        if (!getMatrix().invert(inverse)) {
            return false;
        }
        float[] local = {point[0], point[1]};
        inverse.mapPoints(local);
        return local[0] >= 0 && local[0] <= getWidth() && local[1] >= 0 && local[1] <= getHeight();
    }

    public boolean isInside(float x, float y) {
        return contains(new float[]{x, y});
    }

    public float getCurrentWidth(Matrix matrix) {
        return getMatrixScale(matrix) * getWidth();
    }

    public float getCurrentHeight(Matrix matrix) {
        return getMatrixScale(matrix) * getHeight();
    }

    public float getCurrentRotation(Matrix matrix) {
        matrix.getValues(matrixValues);
        return (float) Math.toDegrees(Math.atan2(matrixValues[Matrix.MSKEW_Y], matrixValues[Matrix.MSCALE_X]));
    }

    public void getCenterPoint(@NonNull PointF point) {
        point.set(getWidth() / 2f, getHeight() / 2f);
    }

    /** The content centre in view coordinates. */
    public PointF getMappedCenter() {
        float[] center = {getWidth() / 2f, getHeight() / 2f};
        getMatrix().mapPoints(center);
        return new PointF(center[0], center[1]);
    }
}
