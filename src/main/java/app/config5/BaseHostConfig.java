package app.config5;

import app.settings2.SettingsFacade;

public class BaseHostConfig {
    /**
     * Empty string when "official_url" is not set in "base_host.prop".
     */
    public static String getOfficialUrl() {
        return SettingsFacade.getStringOr("base_host.prop", "official_url", "");
    }

    public static String getCrashUrl() {
        return SettingsFacade.getStringOr("base_host.prop", "crash_url", "https://crash.service.example/xspv.php");
    }

    /** The name of the update plugin: "name" of "base_host.prop", empty when unset. */
    public static String getName() {
        return SettingsFacade.getStringOr("base_host.prop", "name", "");
    }
}
