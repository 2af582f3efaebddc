package app.camera.base.core.feature;

/**
 * Switches of the tap-to-focus controller. With suppressComplete set, an ended focus run does not
 * report completion to the camera view.
 */
public final class FocusFlags {
    public static boolean suppressComplete;

    private FocusFlags() {
    }
}
