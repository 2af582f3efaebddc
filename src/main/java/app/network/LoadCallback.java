package app.network;

/**
 * Basic callback when network requests are completed.
 * <p>
 * You can receive the result via {@link #onSuccess(Result)} when requests succeed,
 * or you can know why the requests fail via {@link #onError(Exception)}.
 */
public interface LoadCallback<T> {

    /**
     * Called while the request succeeds.
     * You can get the parsed response model object via the result parameter.
     *
     * @param result The parsed result including response model.
     */
    void onSuccess(Result<T> result);

    /**
     * Called while an exception occurs while requesting.
     *
     * @param e The exception caused the request failed.
     */
    void onError(Exception e);
}
