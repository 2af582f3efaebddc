package app.editor.core.sticker.listener;

import android.graphics.RectF;

/** Told the picture's new bounds on screen each time its matrix changes (zoom, drag, refit). */
public interface MatrixChangeListener {
    void onMatrixChanged(RectF displayRect);
}
