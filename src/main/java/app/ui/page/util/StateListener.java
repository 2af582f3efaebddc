package app.ui.page.util;

/**
 * Callbacks used through AdConfigProxy.
 */
public interface StateListener {
    boolean isReady();

    void onError(String message);

    String getTag();

    void setReady(boolean ready);
}
