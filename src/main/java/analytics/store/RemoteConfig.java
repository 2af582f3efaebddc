package analytics.store;

import app.info.VersionInfo;

/**
 * The server address and app credentials that the analytics SDK reports with, read from the app's
 * version info.
 */
public class RemoteConfig {
    public static String getServerUrl(VersionInfo info) {
        return info.getServerUrl();
    }

    public static String getAppKey(VersionInfo info) {
        return info.getAppKey();
    }

    public static String getAppSecret(VersionInfo info) {
        return info.getAppSecret();
    }
}
