package app.camera.core.base.ui.report;

/**
 * Whether the camera reports its picture and preview sizes.
 */
public class ReportConfig {
    public static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }
}
