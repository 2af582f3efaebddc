package app.core.ui.module.template.list;

/**
 * Callback pair reporting whether a load finished or failed.
 */
public interface LoadResultCallback {
    void onLoaded();

    void onFailed();

}
