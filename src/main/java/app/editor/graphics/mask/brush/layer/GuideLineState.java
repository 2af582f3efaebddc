package app.editor.graphics.mask.brush.layer;

/**
 * The guide lines shown while a layer snaps: mode 0 shows none, 1 to 3 the centre lines through
 * (touchX, touchY), 4 to 11 the image edges left, top, right and bottom.
 */
public class GuideLineState {
    public int mode;
    public float touchX;
    public float touchY;
    public float left;
    public float top;
    public float right;
    public float bottom;

    public void reset() {
        mode = 0;
    }
}
