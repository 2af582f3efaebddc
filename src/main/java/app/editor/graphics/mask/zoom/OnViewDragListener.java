package app.editor.graphics.mask.zoom;

/** Told when the sticker view's content is dragged, by the step moved, and when the drag ends. */
public interface OnViewDragListener {
    void onDrag(float dx, float dy);

    void onDragEnd(float dx, float dy);
}
