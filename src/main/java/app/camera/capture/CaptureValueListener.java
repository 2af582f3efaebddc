package app.camera.capture;

/**
 * Told while the filter strength bar of the camera's shutter is dragged (0..100).
 */
public abstract class CaptureValueListener {
    public abstract void onValueStart();

    public abstract void onValueChanged(int value);

    public abstract void onValueEnd(int value);
}
