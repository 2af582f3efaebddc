/*
 * Touch handler for a layer's delete icon: down and move do nothing, and lifting the finger asks
 * the sticker view to delete its current layer.
 */
package app.editor.graphics.mask.brush.event;

import android.view.MotionEvent;

import app.editor.graphics.mask.brush.StickerView;
import app.editor.graphics.mask.brush.touch.BrushTouchListener;

/** Delete icon: removes the handled layer. */
public class DeleteAction implements BrushTouchListener {
    @Override
    public void onDown(StickerView view, MotionEvent event) {
    }

    @Override
    public void onMove(StickerView view, MotionEvent event) {
    }

    @Override
    public void onUp(StickerView view, MotionEvent event) {
        // The view chooses the layer itself; nothing is passed to it.
        view.deleteCurrentLayer();
    }
}
