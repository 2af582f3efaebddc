package app.camera.core.base.hardware.base;

import android.hardware.Camera;

import app.camera.hardware.CameraException;

/**
 * Opens the device's cameras.
 */
public final class CameraHardware {
    private static final CameraHardware INSTANCE = new CameraHardware();

    private CameraHardware() {
    }

    public static CameraHardware getInstance() {
        return INSTANCE;
    }

    /** Opens the camera with the given id; a device that refuses it gives a CameraException. */
    public CameraSession.Handle openCamera(int cameraId) throws CameraException {
        try {
            return new CameraSession.Handle(cameraId, Camera.open(cameraId));
        } catch (RuntimeException e) {
            throw new CameraException(e);
        }
    }
}
