package app.camera.core.base.stats;

/**
 * The camera permission as last seen by the camera view: granted once a camera opened, denied
 * when opening failed with no permission dialog up.
 */
public class CameraPermission {
    public static final CameraPermission state = new CameraPermission();
    public Boolean granted;

    public void setGranted(boolean granted) {
        this.granted = granted;
    }
}
