/*
 * Callback that receives a new width and height, plus a separate reset notice.
 */
package app.score.callback;

public interface DimensionListener {
    void onSizeChanged(int width, int height);
    void onReset();
}
