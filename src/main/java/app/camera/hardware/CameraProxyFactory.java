/*
 * Picks a CameraProxy for a camera id: Camera2Controller from Lollipop on, or Camera1Controller
 * when that constructor throws or on older releases.
 */
package app.camera.hardware;

import android.os.Build;

/**
 * 相机Controller工厂类
 */
public class CameraProxyFactory {
    public static CameraProxy create(int cameraId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                return new Camera2Controller(cameraId);
            } catch (CameraProxy.CameraProxyException e) {
                return new Camera1Controller(cameraId);
            }
        } else {
            return new Camera1Controller(cameraId);
        }
    }
}
