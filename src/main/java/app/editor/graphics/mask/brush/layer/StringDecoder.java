/*
 * Takes a snapshot of a Layer's on-screen geometry: the centre of its transformed box, its
 * rotation and its x and y scale. load fills every field at once, and the getters return them
 * afterwards.
 */
package app.editor.graphics.mask.brush.layer;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

public class StringDecoder {

    public PointF center = new PointF();
    public float scaleX;
    public float scaleY;
    public float rotation;

    public RectF bounds = new RectF();

    /**
     * Returns the scale coefficient.
     *
     * @return scale y
     */
    public float getScaleY() {
        return scaleY;
    }

    public PointF getCenter() {
        return center;
    }

    /**
     * Returns the scale coefficient.
     *
     * @return scale x
     */
    public float getScaleX() {
        return scaleX;
    }

    /**
     * Returns rotation of source layer.
     *
     * @return angle
     */
    public float getRotation() {
        return rotation;
    }

    /**
     * Maps the rectangle 0,0 to width,height through the layer matrix. mapRect returns the
     * axis-aligned box around the result, so the centre is taken from that box, and prepare runs
     * first so the size is current.
     */
    public void load(Layer path) {
        path.prepare();
        bounds.top = bounds.left = 0f;
        bounds.right = path.getWidth();
        bounds.bottom = path.getHeight();
        // translate
        Matrix matrix = path.getMatrix();
        matrix.mapRect(bounds);
        center.set(bounds.centerX(), bounds.centerY());
        rotation = path.getRotation();
        scaleX = path.getScaleX();
        scaleY = path.getScaleY();
    }
}
