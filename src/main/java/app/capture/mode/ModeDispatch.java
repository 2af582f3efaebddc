/*
 * Holds capture-mode constants; HDR is mode 1.
 */
package app.capture.mode;

/** Capture modes. */
public class ModeDispatch {
    public static final int HDR = 1;
}
