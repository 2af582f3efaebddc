/*
 * Runs a blocking JSON API request on the bolts background executor and posts its outcome to a
 * callback on the main thread. requestDataFill fills the request body, and responseParser turns
 * the response into T. Each call posts either onSuccess or onFail.
 */
package app.net.transfer;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import bolts.Task;

import app.net.http.client.codec.ApiException;
import app.net.http.client.codec.ApiRequestKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Runs ApiRequestKt.requestJson in the background and answers the callback on the main thread. */
public final class ApiRequester {

    /**
     * Bound to the main looper, so callbacks run on the UI thread and never on the worker.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static <T> void query(String url, Function1<? super JSONObject, Unit> requestDataFill,
                                 Function1<Object, ? extends T> responseParser, Callback<T> callback) {
        Task.call(() -> {
            try {
                T result = ApiRequestKt.requestJson(url, requestDataFill, responseParser);
                mainHandler.post(() -> callback.onSuccess(result));
            } catch (ApiException e) {
                mainHandler.post(() -> callback.onFail(e.getCode(), e.getErrorMessage()));
            } catch (Exception e) {
                // Non-API failures report code -991 with the exception's message, which may be
                // null.
                mainHandler.post(() -> callback.onFail(-991, e.getMessage()));
            }
            // Task.call needs a value; nothing reads it.
            return null;
        }, Task.BACKGROUND_EXECUTOR);
    }

    public interface Callback<T> {
        void onSuccess(T result);

        void onFail(int code, String msg);
    }
}
