package app.camera.base.core.preview.core;

/**
 * What the focus controller asks of an open camera device when the device gives no parameters.
 */
public final class CameraCapabilities {
    private CameraCapabilities() {
    }

    public interface Info {
        boolean supportsAutoFocus();
    }
}
