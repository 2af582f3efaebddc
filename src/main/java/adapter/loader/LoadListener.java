package adapter.loader;

/**
 * Told when an app offered by an ad has been downloaded or installed (page, method, title, cover image,
 * app name, icon, package).
 */
public interface LoadListener {

    /** Used when no listener is registered: hears the events and does nothing with them. */
    LoadListener DEFAULT = new LoadListener() {
        @Override
        public void onDownloadEnd(String page, String method, String title, String cover, String appName, String icon, String packageName) {
        }

        @Override
        public void onInstalled(String page, String method, String title, String cover, String appName, String icon, String packageName) {
        }
    };

    void onDownloadEnd(String page, String method, String title, String cover, String appName, String icon, String packageName);

    void onInstalled(String page, String method, String title, String cover, String appName, String icon, String packageName);
}
