package app.share;

/** The main camera's events that its page (CameraFragment) handles. */
public final class CameraEventSource {
    private CameraEventSource() {
    }

    public interface Listener {
        void onOrientationChanged(int orientation);

        void onCropChanged();

        void onMenuItemClick(int what);

        void onCameraError();

        void onCameraClosed(String path);

        void onImageChanged(boolean front);

        void onModeChanged(int mode);
    }
}
