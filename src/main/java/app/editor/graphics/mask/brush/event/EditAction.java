/*
 * Touch handler for a layer's edit icon: down and move do nothing, and on lift the handled layer
 * is passed to the host listener's onLayerSendBack.
 */
package app.editor.graphics.mask.brush.event;

import android.view.MotionEvent;

import app.editor.graphics.mask.brush.LayerOperationListener;
import app.editor.graphics.mask.brush.StickerView;
import app.editor.graphics.mask.brush.layer.Layer;
import app.editor.graphics.mask.brush.touch.BrushTouchListener;

/** Edit icon: asks the host to open the editor for the handled layer. */
public class EditAction implements BrushTouchListener {
    @Override
    public void onDown(StickerView view, MotionEvent event) {
    }

    @Override
    public void onMove(StickerView view, MotionEvent event) {
    }

    @Override
    public void onUp(StickerView view, MotionEvent event) {
        LayerOperationListener listener = view.getLayerOperationListener();
        Layer layer = view.getHandingLayer();
        // The listener and the handled layer may each be null; when either is, the lift is dropped
        // and nothing is reported.
        if (listener != null && layer != null) {
            listener.onLayerSendBack(layer);
        }
    }
}
