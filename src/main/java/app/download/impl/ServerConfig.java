package app.download.impl;

import java.util.List;

import app.common.util.AppInfoFacade;
import app.info.BaseVersionInfo;
import app.settings2.SettingsFacade;

/**
 * Supplies the tags, channel, brand and endpoint URLs that BaseVersionInfo reports with.
 */
public class ServerConfig extends BaseVersionInfo {

    @Override
    public List<String> getTags() {
        return AppInfoFacade.getTags();
    }

    @Override
    public String getChannel() {
        return AppInfoFacade.getChannel();
    }

    /**
     * The brand value is the process name taken from AppInfoFacade.
     */
    @Override
    public String getBrand() {
        return AppInfoFacade.getProcessName();
    }

    @Override
    public String getServerUrl() {
        return host("events.host", "https://s.service.example/") + "phoenix/events/put/5";
    }

    @Override
    public String getStatsUrl() {
        return host("stats.host", "https://sbiz.service.example/") + "phoenix/stark/put/5";
    }

    @Override
    public String getSimpleUrl() {
        return host("stats.host", "https://sbiz.service.example/") + "v1/simple/";
    }

    /**
     * Null means this configuration provides no fallback endpoint.
     */
    @Override
    public String getFallbackUrl() {
        return null;
    }

    @Override
    public String getAppKey() {
        return AppInfoFacade.getAppIdValue();
    }

    /** The stats server takes the events of this app by its key alone. */
    @Override
    public String getAppSecret() {
        return "";
    }

    @Override
    public String getFlavor() {
        return AppInfoFacade.getChannel();
    }

    /** The version's suffix: the build type of the system the app runs on. */
    @Override
    public String getSuffix() {
        return AppInfoFacade.getBuildSuffix();
    }

    /** A server's address from the hosts file, ending in "/". */
    private static String host(String key, String fallback) {
        String host = SettingsFacade.getStringOr("camera_common_host.prop", key, fallback);
        return host.endsWith("/") ? host : host + "/";
    }
}
