package app.cutout.core.core;

import app.settings2.SettingsFacade;

/** The cutout switch of the remote config, read on every call; off until the config turns it on. */
public final class CutoutSwitch {
    private CutoutSwitch() {
    }

    public static boolean isEnabled() {
        return SettingsFacade.getInt("cutout_enabled", 0) == 1;
    }
}
