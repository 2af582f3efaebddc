package app.camera.core.base.device;

import android.hardware.Camera;

import app.camera.DebugLog;

/**
 * Told of errors of the open camera device.
 */
public class DeviceListener implements Camera.ErrorCallback {
    public int lastError;

    @Override
    public void onError(int error, Camera camera) {
        lastError = error;
        DebugLog.log("camera error " + error);
    }
}
