package app.editor.graphics.mask.brush.touch;

import android.view.MotionEvent;

import app.editor.graphics.mask.brush.StickerView;

/** Told of the touches that fall on a brush layer of a sticker view: down, move and up. */
public interface BrushTouchListener {
    void onDown(StickerView view, MotionEvent event);

    void onMove(StickerView view, MotionEvent event);

    void onUp(StickerView view, MotionEvent event);
}
