package app.data.db;

import sdk.config.proxy.AdConfig;

public final class AppContextHolder implements AdConfig {
    public static final AppContextHolder INSTANCE = new AppContextHolder();

    private AppContextHolder() {}
}
