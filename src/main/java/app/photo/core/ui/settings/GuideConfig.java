package app.photo.core.ui.settings;

import app.settings2.SettingsFacade;

/** Cloud settings of the exit recommendation dialog. */
public final class GuideConfig {

    /** Seconds the dialog counts down before it moves on; 0 or less turns the countdown off. */
    public static int getEntryCount() {
        return SettingsFacade.getInt("rec_guide_countdown_seconds", 5);
    }
}
