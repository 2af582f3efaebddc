/*
 * Exposes an enabled flag, a settable base URI and a screenshots toggle.
 */
package app.ui.page.util;

/**
 * Callbacks used through StorageModuleConfig.
 */
public interface StateListener {
    boolean isEnabled();

    void setBaseUri(String uri);

    String getBaseUri();

    void setScreenshotsEnabled(boolean enabled);
}
