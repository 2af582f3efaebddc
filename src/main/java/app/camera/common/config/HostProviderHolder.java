package app.camera.common.config;

/**
 * Holds the host provider that UrlConfig asks first for a feature's host.
 */
public final class HostProviderHolder {

    public interface HostProvider {
        /** The host for a feature key ("sticker_host", "p_host"), or null or blank when none. */
        String getHost(String feature);
    }

    public static volatile HostProvider instance;

    public static HostProvider getInstance() {
        return instance;
    }
}
