package app.ui.common.state;

/** The capture mode of the camera in use (a value of ModeDispatch). */
public class CaptureState {
    public static int mode;
    /** When the main camera last shot (ms). */
    public static long lastTime;
    /** The brightness offset last set on the main camera; -1 before any. */
    public static float lastBrightness = -1.0F;
}
