/*
 * Touch handler for a layer's align icon: down and move do nothing, and on lift the host listener,
 * when one is set, gets the view's select mode along with the handled layer.
 */
package app.editor.graphics.mask.brush.event;

import android.view.MotionEvent;

import app.editor.graphics.mask.brush.LayerOperationListener;
import app.editor.graphics.mask.brush.StickerView;
import app.editor.graphics.mask.brush.layer.Layer;
import app.editor.graphics.mask.brush.touch.BrushTouchListener;

/** Align icon: reports the handled layer to the host as an action of its select mode. */
public class AlignAction implements BrushTouchListener {
    @Override
    public void onDown(StickerView view, MotionEvent event) {
    }

    @Override
    public void onMove(StickerView view, MotionEvent event) {
    }

    @Override
    public void onUp(StickerView view, MotionEvent event) {
        LayerOperationListener listener = view.getLayerOperationListener();
        if (listener != null) {
            // The handled layer is not checked here, so a listener may receive null when no layer
            // is being handled.
            listener.onLayerAction(view.getSelectMode(), view.getHandingLayer());
        }
    }
}
