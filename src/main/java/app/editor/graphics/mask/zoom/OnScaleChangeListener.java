package app.editor.graphics.mask.zoom;

/** Told when the sticker view's zoom changes: the new scale factor and the pivot it turned about. */
public interface OnScaleChangeListener {
    void onScaleChange(float scale, float pivotX, float pivotY);
}
