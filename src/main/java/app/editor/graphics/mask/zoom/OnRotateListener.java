package app.editor.graphics.mask.zoom;

/** The listener that a sticker view's rotation step is handed; its callers only pass it on. */
public interface OnRotateListener {
}
