/*
 * Sends JSON queries in the background and delivers each outcome exactly once on the main thread.
 * query gives the caller's callback a new id, stores it in the shared callbacks map, and runs
 * request on the Bolts background executor. request builds the JSON body from the base-info filler
 * and the caller's injector, adds a Base64 copy of the body as a query parameter and an optional
 * cookie, and posts it synchronously through HttpClient in MODE_ZIP_PREFIX. It then unpacks the
 * code/logId/data envelope. notifySuccess and notifyFail remove the map entry before posting, so
 * an id that is already gone makes every later step a no-op.
 */
package app.net.http.client.codec;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bolts.Task;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

import util.Base64Encoder;
import app.common.util.AppInfoFacade;
import app.netinfo.NetworkUtils;

/** Sends JSON queries in the background and delivers the parsed results on the main thread. */
public class ApiClient
{
    public static Context context = AppInfoFacade.getContext();
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * incrementAndGet makes the first id 1, so 0 is never handed out as a request id.
     */
    public static AtomicLong requestIds = new AtomicLong(0);
    /**
     * An entry lives from query until the first notifySuccess or notifyFail removes it; request
     * re-reads it between slow steps and stops once it is gone.
     */
    public static final ConcurrentMap<Long, AdConfigProxy> callbacks = new ConcurrentHashMap<>(4);
    /**
     * Both hooks are volatile and are read once into a local before use, so a concurrent setter
     * cannot null them between the check and the call.
     */
    public static volatile AdapterMap baseInfoFiller = null;
    public static volatile AdConfig configProvider = null;

    public static <T> long query(String url, HeaderInjector injector, SeekBarAdjuster<T> adjuster,
                                 AdConfigProxy<T> iAdConfigProxy)
    {
        final long requestId = requestIds.incrementAndGet();
        // Stored before the task is scheduled so request always finds the callback on its first
        // lookup.
        callbacks.put(requestId, iAdConfigProxy);

        Task.call(() -> {
            request(url, injector, adjuster, requestId);
            return null;
        }, Task.BACKGROUND_EXECUTOR)
                .continueWith(task -> {
                    Exception e = task.getError();
                    if (null != e)
                    {
                        notifyFail(-991, e.getMessage(), requestId);
                    }
                    return null;
                });
        return requestId;
    }

    @Nullable
    public static String getCookie(@NonNull String identity)
    {
        AdConfig provider = configProvider;
        if (null != provider)
        {
            return provider.apply(identity);
        }
        return null;
    }

    /**
     * The base_info key is added only when a filler is set; otherwise the body is left untouched.
     */
    public static void addBaseInfo(JSONObject body) throws JSONException
    {
        AdapterMap filler = baseInfoFiller;
        if (null != filler)
        {
            JSONObject baseInfo = new JSONObject();
            filler.fill(baseInfo);
            body.put("base_info", baseInfo);
        }
    }

    public static <T> void notifyFail(int status, String message, long requestId)
    {
        // remove rather than get makes delivery at most once even if both notify paths race for
        // the same id.
        final AdConfigProxy callback = callbacks.remove(requestId);
        if (null == callback)
            return;

        try
        {
            mainHandler.post(() -> callback.onFail(status, message));
        }
        catch (Exception e)
        {
        }
    }

    public static <T> void request(String url, HeaderInjector injector, SeekBarAdjuster<T> adjuster,
                                   long requestId)
    {
        // Only a lookup here; the entry stays until a notify method removes it.
        final AdConfigProxy callback = callbacks.get(requestId);
        if (null == callback)
            return;

        if (!NetworkUtils.isConnected(context))
        {
            notifyFail(-992, "network not connect", requestId);
            return;
        }

        JSONObject reqBody = new JSONObject();
        try
        {
            // Base info is added before the injector runs, so the injector can overwrite base_info
            // or any other key.
            addBaseInfo(reqBody);
            injector.inject(reqBody);
        }
        catch (Exception e)
        {
            notifyFail(-999, e.getMessage(), requestId);
            return;
        }

        // The Base64 value is computed from the same serialized body that is sent below and goes
        // into both the cookie lookup key and the URL query.
        String mac = Base64Encoder.encode(reqBody.toString().getBytes());
        ArrayMap<String, String> headers = new ArrayMap<>();
        String cookie = getCookie("tuctucaremac=" + mac);
        // The Cookie header is sent only when the provider returns a non-empty string; no provider
        // means no header.
        if (!TextUtils.isEmpty(cookie))
        {
            headers.put("Cookie", cookie);
        }

        if (callbacks.get(requestId) == null)
            return;

        HttpClient.AdConfigProxy proxy;
        try
        {
            String fullUrl = url + "?tuctucaremac=" + mac;
            // sendWithHeaders blocks this background thread until the response is read; only
            // IllegalArgumentException is handled here, and other exceptions reach the -991
            // continuation.
            proxy = HttpClient.getInstance().sendWithHeaders(fullUrl,
                    reqBody.toString().getBytes(), HttpClient.MODE_ZIP_PREFIX, headers);
        }
        catch (IllegalArgumentException e)
        {
            notifyFail(-998, "exception on requestSync: " + e.getMessage(), requestId);
            return;
        }

        if (callbacks.get(requestId) == null)
            return;

        if (null == proxy)
        {
            notifyFail(-996,  "exception on requestSync get null", requestId);
            return;
        }

        // Only status 200 is parsed. Any other value, including HttpClient's negative codes such
        // as -10 for a timeout, becomes -993 with that code as the message.
        if (HttpURLConnection.HTTP_OK == proxy.httpCode)
        {
            String result;
            try
            {
                // A null body yields a null string, which the emptiness check below reports as
                // -997.
                result = null == proxy.body ? null : new String(proxy.body, "utf-8");
            }
            catch (UnsupportedEncodingException e)
            {
                notifyFail(-995, "exception on convert response stream to utf-8 string, " + e.getMessage(), requestId);
                return;
            }

            if (TextUtils.isEmpty(result))
            {
                notifyFail(-997, "response is empty", requestId);
                return;
            }

            try
            {
                JSONObject respJson = new JSONObject(result);
                // getInt and getLong throw when code or logId is missing or not numeric, which
                // lands in the -995 handler.
                int code = respJson.getInt("code");
                Long sessionId = respJson.getLong("logId");
                // the server reports success with code 1
                if (1 != code)
                {
                    notifyFail(code, respJson.optString("message"), requestId);
                }
                else
                {
                    Object dataObj = respJson.get("data");
                    // session_id is added only when data is an object; arrays and primitives are
                    // passed to the parser unchanged.
                    if (dataObj instanceof JSONObject)
                    {
                        ((JSONObject)dataObj).put("session_id", sessionId);
                    }
                    // A JSONException from the parser is also reported as -995; a null result is
                    // -994.
                    T results = adjuster.parse(dataObj);
                    if (null != results)
                        notifySuccess(results, requestId);
                    else
                        notifyFail(-994, "return parse result is null", requestId);
                }
            }
            catch (JSONException e)
            {
                notifyFail(-995, "exception on parse response json: " + e.getMessage(), requestId);
            }
        }
        else
        {
            notifyFail(-993, String.valueOf(proxy.httpCode), requestId);
        }
    }

    public static <T> void notifySuccess(T results, long requestId)
    {
        final AdConfigProxy callback = callbacks.remove(requestId);
        if (null == callback)
            return;

        try
        {
            mainHandler.post(() -> callback.onSuccess(results));
        }
        catch (Exception e)
        {
        }
    }

    public static void setConfigProvider(AdConfig provider)
    {
        configProvider = provider;
    }

    public static void setBaseInfoFiller(AdapterMap filler)
    {
        baseInfoFiller = filler;
    }

    /**
     * Caller callbacks, always invoked through mainHandler; onFail gets negative local codes or
     * the server's own non-1 code.
     */
    public interface AdConfigProxy<T>
    {
        void onSuccess(@NonNull T result);

        void onFail(int code, @Nullable String errMessage);
    }

    /**
     * Turns the envelope's data value into the caller's result type.
     */
    public interface SeekBarAdjuster<T>
    {
        T parse(Object resultObj) throws JSONException;
    }

    /**
     * Adds the caller's fields to the request body after base info.
     */
    public interface HeaderInjector
    {
        void inject(JSONObject reqBody) throws JSONException;
    }

    /**
     * Maps the Base64 key string to a Cookie header value.
     */
    public interface AdConfig
    {
        String apply(@NonNull String str);
    }

    /**
     * Fills the base_info object that is attached to every request body.
     */
    public interface AdapterMap
    {
        void fill(JSONObject obj) throws JSONException;
    }
}
