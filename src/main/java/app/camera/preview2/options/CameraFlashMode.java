package app.camera.preview2.options;

/** The flash mode of CameraController's photos. */
public enum CameraFlashMode {
    OFF, ON, AUTO
}
