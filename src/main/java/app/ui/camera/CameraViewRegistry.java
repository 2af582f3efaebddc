/*
 * A process-wide holder of at most one CameraView. register replaces the held view, and clear sets
 * it back to null.
 */
package app.ui.camera;

import com.abc.camera.view.camera.CameraView;

/**
 * Holds the camera view that is on screen.
 */
public class CameraViewRegistry {
    public static final CameraViewRegistry instance = new CameraViewRegistry();
    public CameraView cameraView;

    public static CameraViewRegistry getInstance() {
        return instance;
    }

    public void register(CameraView view) {
        cameraView = view;
    }

    public void clear() {
        cameraView = null;
    }
}
