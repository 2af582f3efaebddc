package app.feature.common.ui.config.remote;

import app.prefs.defaults.DefaultPrefs;

/** Switches sent by the config server, kept by key; a switch that never came is off. */
public final class RemoteConfig {
    private static final RemoteConfig INSTANCE = new RemoteConfig();

    private RemoteConfig() {
    }

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled(String key) {
        return DefaultPrefs.getBoolean("remote_" + key, false);
    }
}
