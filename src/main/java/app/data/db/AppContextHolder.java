package app.data.db;

import sdk.config.proxy.ContextHolder;

public final class AppContextHolder implements ContextHolder {
    public static final AppContextHolder INSTANCE = new AppContextHolder();

    private AppContextHolder() {}
}
