package app.camera.core.base.hardware.base;

import android.hardware.Camera;

/**
 * An open camera device.
 */
public final class CameraSession {

    private CameraSession() {
    }

    /** The handle of one opened camera; closeDevice releases it. */
    public static final class Handle {
        public final int cameraId;
        public final Camera camera;

        public Handle(int cameraId, Camera camera) {
            this.cameraId = cameraId;
            this.camera = camera;
        }

        public void closeDevice() {
            camera.release();
        }
    }
}
