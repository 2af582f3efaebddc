package app.net.api.request.contract;

/**
 * The outcome of one request to the app's server: onStart before it is sent, onSuccess with the
 * parsed answer or onError with a code and message (also told as onFailure), then onFinish.
 */
public interface Callback2<T> {

    default void onStart() {
    }

    void onSuccess(T result);

    default void onError(int code, String message) {
        onFailure(code, message);
    }

    default void onFailure(int code, String message) {
    }

    default void onFinish() {
    }
}
