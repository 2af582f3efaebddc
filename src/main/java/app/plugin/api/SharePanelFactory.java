package app.plugin.api;

/** Shows the app's share panel for what a web page wants shared. */
public interface SharePanelFactory {
    void share(String content, String url, String title, String icon, String des);
}
