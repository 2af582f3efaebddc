/*
 * Static forwarders named after LayerOperationListener events. Every body shown is empty, so a
 * call has no effect, and the listener and layer arguments are neither used nor checked for null.
 */
package app.editor.graphics.mask.brush;

import app.editor.graphics.mask.brush.layer.Layer;

/**
 * Has only static members and is declared final; it holds no state shared between calls.
 */
public final class LayerCallbacks {
    /**
     * Matches the listener's no-argument onLayersCleared; onLayersChanged below likewise takes no
     * layer.
     */
    public static void onLayersCleared(LayerOperationListener listener) {
    }

    public static void onLayerSelected(LayerOperationListener listener, Layer layer) {
    }

    public static void onLayerMoved(LayerOperationListener listener, Layer layer) {
    }

    public static void onLayerRotated(LayerOperationListener listener, Layer layer) {
    }

    public static void onLayerScaled(LayerOperationListener listener, Layer layer) {
    }

    public static void onLayerDragStart(LayerOperationListener listener, Layer layer) {
    }

    public static void onLayerDragEnd(LayerOperationListener listener, Layer layer) {
    }

    public static void onLayerUnselected(LayerOperationListener listener, Layer layer) {
    }

    public static void onLayerTouched(LayerOperationListener listener, Layer layer) {
    }

    public static void onLayersChanged(LayerOperationListener listener) {
    }

    public static void onLayerChanged(LayerOperationListener listener, Layer layer) {
    }

    public static void onLayerBringFront(LayerOperationListener listener, Layer layer) {
    }

    public static void onLayerSendBack(LayerOperationListener listener, Layer layer) {
    }

    /**
     * The index parameter is ignored like the others. Unlike the listener's onLayerAction, this
     * takes a position and a layer.
     */
    public static void onLayerActionAt(LayerOperationListener listener, int index, Layer layer) {
    }

    public static void onLayerEdited(LayerOperationListener listener, Layer layer) {
    }
}
