// Stand-in for the web-bridge plugin library's call tracker (not served): the account and reward
// plugins report each tracked call to it; there is no statistics server here, so it keeps nothing.
package app.core.plugin.registry;

import app.network.bridge.ActionCallback;

public final class AdConfig {
    private static final AdConfig INSTANCE = new AdConfig();

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    public void track(String action, ActionCallback callback) {
    }
}
