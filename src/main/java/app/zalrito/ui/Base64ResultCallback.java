package app.zalrito.ui;

/**
 * 处理结果回调
 */
public interface Base64ResultCallback {

    /**
     * Called with the Base64 text of the result.
     */
    void onSuccess(String base64);

    void onError(String errorMessage);

    void onCancel();
}
