package app.core.base.feature.face.config;

import app.settings2.SettingsFacade;

/** Whether the settings page offers the media entries. */
public final class EntryConfig {
    private EntryConfig() {
    }

    public static boolean isEnabled() {
        return SettingsFacade.getInt("settings_media_entries", 0) == 1;
    }
}
