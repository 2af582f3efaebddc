package app.config;

import app.settings2.SettingsFacade;

/** The cloud switches of the camera settings: screenshot default, ad block, resident notification. */
public final class CameraSettingsConfig {

    public static final String FILE = "camera_settings.prop";

    public static boolean isScreenshotDefault() {
        return SettingsFacade.getIntOr(FILE, "screenshot_default", 1) == 1;
    }

    public static boolean isAdBlocked() {
        return SettingsFacade.getIntOr(FILE, "ad_blocked", 0) == 1;
    }

    public static boolean isResidentEnabled() {
        return SettingsFacade.getIntOr(FILE, "resident_enabled", 1) == 1;
    }
}
