/*
 * Routes DefaultConfig's long, int and string lookups to SettingsFacade and returns fixed endpoint
 * URLs for the Dd, Ds and user requests.
 */
package app.endpoint;

import app.config2.DefaultConfig;
import app.settings2.SettingsFacade;

public class ApiEndpointConfig extends DefaultConfig {

    @Override
    public long getLong(String key, long def) {
        return SettingsFacade.getLong(key, def);
    }

    @Override
    public int getInt(String key, int def) {
        return SettingsFacade.getInt(key, def);
    }

    @Override
    public String getString(String key, String def) {
        return SettingsFacade.getString(key, def);
    }

    /**
     * These endpoints are constants and are not read from settings, unlike the lookups above.
     */
    @Override public String getDdUrl() { return "https://api.service.example/v4/dd/w"; }
    @Override public String getDsUrl() { return "https://api.service.example/v4/ds/w"; }
    @Override public String getUserUrl() { return "https://api.service.example/v4/u/w"; }
}
