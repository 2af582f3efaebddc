package app.face.effect.config;

/**
 * The face-effect pages' camera as CameraMath sees it: whether it is open, and closing it. No page
 * of the face effects opens a camera of its own here, so it reports closed until one does.
 */
public final class CameraManager {
    public static final CameraManager INSTANCE = new CameraManager();

    private boolean ready;

    public boolean isReady() {
        return ready;
    }

    public void release() {
        ready = false;
    }
}
