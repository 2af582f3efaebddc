package app.ui.dialog3.core;

/**
 * Told once per drawn frame, before the rings are drawn, to move its animations on.
 */
public interface FrameListener {
    void advance();
}
