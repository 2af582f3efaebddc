/*
 * Callbacks reporting processing results, loading start and end, retry, finish and visibility
 * changes.
 */
package ads.ui.fullscreen.loading;

import java.util.List;

public interface LoadingViewListener {
    void onProcessResult(boolean isSuccess, List<String> resultFiles);

    void onLoadingStart();
    void onLoadingEnd();
    void onRetry();
    void onFinish();
    void onVisibilityChanged(boolean isVisible);
}
