package app.core.base.feature.remote;

import app.settings2.SettingsFacade;

/** The settings page's remote switches and links, read from the settings on every call. */
public final class RemoteConfig {
    private RemoteConfig() {
    }

    public static boolean isReviewMode() {
        return SettingsFacade.getInt("review_mode", 0) == 1;
    }

    public static boolean isPersonalizedEnabled() {
        return SettingsFacade.getInt("personalized_menu", 1) == 1;
    }

    public static boolean isResidentNotificationEnabled() {
        return SettingsFacade.getInt("resident_notification_menu", 1) == 1;
    }

    public static boolean isPrivacyEnabled() {
        return SettingsFacade.getInt("terms_enabled", 0) == 1;
    }

    public static String getTermsTitle() {
        return SettingsFacade.getString("terms_title", "");
    }

    public static String getTermsUrl() {
        return SettingsFacade.getString("terms_url", "");
    }
}
