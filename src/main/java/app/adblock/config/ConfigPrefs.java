package app.adblock.config;

import android.content.Context;

import app.common.util.base.AppHolder;

/**
 * How the ad configuration of a request is found: whether the stored configuration is read first
 * (the switch that AdCache keeps) and whether the bundled configuration file comes before the
 * value of the ad's style.
 */
public class ConfigPrefs extends AppHolder {

    private static final String CONFIG_NAME = "ad_config_prefs";
    private static final String KEY_USE_LOCAL = "use_local_config";

    public boolean useLocalConfig;
    public boolean cacheEnabled;

    public ConfigPrefs(Context context) {
        super(context, CONFIG_NAME);
        cacheEnabled = AdCache.getInstance(context).isEnable();
        useLocalConfig = getInt(KEY_USE_LOCAL, 1) == 1;
    }

    /** The switches as they stand now. */
    public static ConfigPrefs getInstance(Context context) {
        return new ConfigPrefs(context.getApplicationContext());
    }
}
