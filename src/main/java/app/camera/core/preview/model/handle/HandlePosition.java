package app.camera.core.preview.model.handle;

/**
 * Where a touch meets a crop rectangle: one of its corners, one of its edges, or inside it.
 */
public enum HandlePosition {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT,
    LEFT,
    TOP,
    RIGHT,
    BOTTOM,
    CENTER
}
