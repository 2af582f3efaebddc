package app.ui.camera.state;

/**
 * Whether the camera's guide lines are shown.
 */
public class GuideState {
    public static boolean enabled = true;
}
