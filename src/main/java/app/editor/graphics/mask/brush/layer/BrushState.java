/*
 * Holds a stroke's mode, size, opacity, position and offset. A value of -1 marks a field as unset,
 * and reset returns every field to its starting value.
 */
package app.editor.graphics.mask.brush.layer;

/**
 * Brush stroke state values; every value starts unset.
 */
public class BrushState {
    public int mode = 0;
    public float size = -1f;
    public float opacity = -1f;
    public float left = -1f;
    public float top = -1f;
    public float offsetX = -1f;
    public float offsetY = -1f;

    public void reset() {
        mode = 0;
        size = -1f;
        opacity = -1f;
        left = -1f;
        top = -1f;
        offsetX = -1f;
        offsetY = -1f;
    }
}
