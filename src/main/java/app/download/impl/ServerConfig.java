/*
 * Supplies the BaseVersionInfo settings for this app. Tags, channel and brand are read from
 * AppInfoFacade on each call, while the endpoint URLs are fixed strings.
 */
package app.download.impl;

import java.util.List;

import app.common.util.AppInfoFacade;
import app.info.BaseVersionInfo;

public class ServerConfig extends BaseVersionInfo {

    @Override
    public List<String> getTags() {
        return AppInfoFacade.getTags();
    }

    @Override
    public String getChannel() {
        return AppInfoFacade.getChannel();
    }

    @Override
    public String getBrand() {
        // The brand reported is the process name.
        return AppInfoFacade.getProcessName();
    }

    @Override
    public String getServerUrl() {
        return "https://s.service.example/phoenix/events/put/5";
    }

    @Override
    public String getStatsUrl() {
        return "https://sbiz.service.example/phoenix/stark/put/5";
    }

    @Override
    public String getSimpleUrl() {
        return "https://sbiz.service.example/v1/simple/";
    }

    @Override
    public String getFallbackUrl() {
        // No fallback endpoint is configured, so callers get null.
        return null;
    }

}
