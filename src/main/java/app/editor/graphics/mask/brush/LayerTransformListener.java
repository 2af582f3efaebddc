/*
 * Callback contract for layer transforms: a start, per-change notices and matrix updates, each
 * naming the layer, then an end call with no arguments.
 */
package app.editor.graphics.mask.brush;

import android.graphics.Matrix;

import app.editor.graphics.mask.brush.layer.Layer;

public interface LayerTransformListener {
    void onMatrixChanged(Layer layer, Matrix matrix);

    void onTransformEnd();

    void onTransformStart(Layer layer, int i);

    void onTransformChanged(Layer layer, int i);
}
