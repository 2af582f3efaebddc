package base.app.guide;

import app.settings2.SettingsFacade;

/** Where the update check asks: the setting "update.host" of camera_common_host.prop (null when unset). */
public class GuideProvider {
    public static final String HOST_FILE = "camera_common_host.prop";
    public static final String HOST_KEY = "update.host";

    public String getHost() {
        return SettingsFacade.INSTANCE.getStringOr(HOST_FILE, HOST_KEY, null);
    }
}
