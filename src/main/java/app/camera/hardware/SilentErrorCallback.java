/*
 * Camera error callback whose onError ignores every error it receives.
 */
package app.camera.hardware;

import android.hardware.Camera;

public class SilentErrorCallback implements Camera.ErrorCallback {
    public SilentErrorCallback() {
    }

    @Override
    public void onError(int error, Camera camera) {
    }
}
