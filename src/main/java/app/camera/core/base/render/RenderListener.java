package app.camera.core.base.render;

/**
 * Told when the preview is closed for a capture, stopped, or its flash mode is set.
 */
public interface RenderListener {
    void onPreviewClosed();

    void onPreviewStopped();

    void onPreviewFlashMode(String mode);
}
