package app.feature.common.ui.config.remote;

import app.settings2.SettingsFacade;

/** Switches sent by the config server, kept by key in the cloud values; a switch that never came is off. */
public final class RemoteConfig {
    private static final RemoteConfig INSTANCE = new RemoteConfig();

    private RemoteConfig() {
    }

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled(String key) {
        return SettingsFacade.getInt(key, 0) == 1;
    }
}
