package app.ui.common.state;

/** The capture mode of the camera in use (a value of ModeDispatch). */
public class CaptureState {
    public static int mode;
}
