package app.camera.core.base.render;

/**
 * Told the device orientation, as 0 to 3 quarter turns.
 */
public interface FrameListener {
    void onOrientationChanged(int orientation);
}
