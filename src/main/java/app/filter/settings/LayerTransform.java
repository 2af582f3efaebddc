/*
 * Holds one layer's placement data: bounds, id, blend mode, scale type, style layer, matrix and
 * priority. Every field is public and also has an accessor, and copy makes a shallow duplicate.
 */
package app.filter.settings;

import android.graphics.Matrix;
import app.gl.render.node.blend.BlendMode;
import app.ui.style.layer.StyleLayer;

public final class LayerTransform {
    /**
     * Each transform starts with its own new LayerBounds, but copy replaces it with the source's
     * instance.
     */
    public LayerBounds bounds = new LayerBounds();
    /**
     * Id and priority both start at -1, and blend mode starts at None with scale type at Common.
     */
    public int id = -1;
    public BlendMode blendMode = BlendMode.None;
    public LayerType scaleType = LayerType.Common;
    public StyleLayer layer;
    public Matrix matrix;
    public int priority = -1;


    /**
     * Bounds, layer and matrix are copied as references, so changing the bounds or matrix of one
     * transform also changes the other. Priority is not copied, so the copy keeps -1.
     */
    public final LayerTransform copy() {
        LayerTransform result = new LayerTransform();
        result.layer = this.layer;
        result.bounds = this.bounds;
        result.id = this.id;
        result.blendMode = this.blendMode;
        result.scaleType = this.scaleType;
        result.matrix = this.matrix;
        return result;
    }

    public final StyleLayer getLayer() {
        return this.layer;
    }

    public final LayerBounds getBounds() {
        return this.bounds;
    }

    public final void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    public final int getId() {
        return this.id;
    }

    public final LayerType getScaleType() {
        return this.scaleType;
    }

    public final void setBlendMode(BlendMode blendMode) {
        this.blendMode = blendMode;
    }



    public final Matrix getMatrix() {
        return this.matrix;
    }

    public final void setScaleType(LayerType scaleType) {
        this.scaleType = scaleType;
    }

    public final void setLayer(StyleLayer layer) {
        this.layer = layer;
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }


    public final BlendMode getBlendMode() {
        return this.blendMode;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final int getPriority() {
        return this.priority;
    }

}
