package app2.net.util.base.transfer.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import bolts.Task;

import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.util.AppInfoFacade;
import app.netinfo.NetworkUtils;
import util.Base64Encoder;
import app.camera.core.StringDecoder;

@SuppressLint("LongLogTag")
public class SeekBarAdjuster {
    static {
        // The decoded value is not used.
        StringDecoder.decode("");
    }

    public static Context context = AppInfoFacade.getContext();

    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    
    public static AtomicLong requestId = new AtomicLong(0);
    
    public static final ConcurrentMap<Long, Callback2> callbacks
            = new ConcurrentHashMap<>(4);

    public interface RequestParamsBuilder {
        void build(@NonNull JSONObject json) throws JSONException;
    }

    public interface ResponseParser<T> {
        @Nullable
        T parse(@NonNull Object responseData) throws JSONException;
    }

    public interface Callback2<T> {
        void onSuccess(@NonNull T result);
        void onFail(int errorCode, @Nullable String msg);
    }
    
    public static volatile Signer signer = null;

    public interface Signer {
        String sign(@NonNull String data);
    }

    public static <T> long query(
            String funcId,
            RequestParamsBuilder builder,
            ResponseParser<T> parser,
            Callback2<T> callback) {

        final long reqId = requestId.incrementAndGet();
        callbacks.put(reqId, callback);
        
        Task.call(() -> {
            execute(funcId, builder, parser, reqId);
            return null;
        }, Task.BACKGROUND_EXECUTOR).continueWith(task -> {
            if (task.getError() != null) {
                fail(-991, task.getError().getMessage(), reqId);
            }
            return null;
        });
        
        return reqId;
    }
    
    @Nullable
    public static String sign(@NonNull String originStr) {
        Signer tmpSigner = signer;
        if (tmpSigner != null) {
            return tmpSigner.sign(originStr);
        }
        return null;
    }

    public static <T> void success(final T result, final long reqId) {
        final Callback2<T> callback = callbacks.remove(reqId);
        if (callback == null) {
            return;
        }
        try {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(result);
                }
            });
        } catch (Exception e) {
        }
    }

    public static Object performRequest(
            String funcId,
            RequestParamsBuilder builder,
            long reqId) {
        
        ArrayMap<String, String> sensitiveMap;
        String dataValue;
        
        if (!NetworkUtils.isConnected(context)) {
            if (reqId > 0) {
                fail(-992, StringDecoder.decode(""), reqId);
            }
            return null;
        }
        JSONObject paramsJson = new JSONObject();
        
        try {
            ReportUtils.addInfo(AppInfoFacade.getContext(), paramsJson);
            
            builder.build(paramsJson);
        } catch (Exception e) {
            if (reqId > 0) {
                fail(-999, e.getMessage(), reqId);
            }
            return null;
        }

        String encodedData = Base64Encoder.encode(paramsJson.toString().getBytes());
        sensitiveMap = new ArrayMap<>();
        String signature = SeekBarAdjuster.sign(
                StringDecoder.decode("") + encodedData);
        
        if (!TextUtils.isEmpty(signature)) {
            sensitiveMap.put(StringDecoder.decode(""),
                    signature);
        }

        if (reqId > 0 && callbacks.get(reqId) == null) {
            return null;
        }
        
        HttpManager.HttpResult httpResult;
        try {
            dataValue = StringDecoder.decode("")
                    + encodedData;
            String fullUrl = funcId + dataValue;
            httpResult = HttpManager.getInstance()
                    .request(fullUrl, paramsJson.toString().getBytes(StandardCharsets.UTF_8), 1, sensitiveMap);
        } catch (IllegalArgumentException e) {
            if (reqId > 0) {
                fail(-998, StringDecoder.decode(
                        "") + e.getMessage(), reqId);
            }
            return null;
        }

        if (reqId > 0 && callbacks.get(reqId) == null) {
            return null;
        }

        if (httpResult == null) {
            if (reqId > 0) {
                fail(-996, StringDecoder.decode(
                        ""), reqId);
            }
            return null;
        }

        if (HttpURLConnection.HTTP_OK == httpResult.code) {
            final String data;

            if (httpResult.body == null) {
                data = null;
            } else {
                data = new String(httpResult.body, StandardCharsets.UTF_8);
            }

            if (TextUtils.isEmpty(data)) {
                if (reqId > 0) {
                    fail(-997, StringDecoder.decode(""),
                            reqId);
                }
                return null;
            }

            try {

                JSONObject jsonObject = new JSONObject(data);

                final int code = jsonObject.getInt(StringDecoder.decode(""));
                jsonObject.getLong(StringDecoder.decode(""));

                if (1 != code) {
                    final String message = jsonObject.optString(StringDecoder.decode(""));
                    if (reqId > 0) {
                        fail(code, message, reqId);
                    }
                    return null;
                }

                return jsonObject.get(StringDecoder.decode(""));
            } catch (JSONException e) {
                if (reqId > 0) {
                    fail(-995, StringDecoder.decode(
                            "") + e.getMessage(), reqId);
                }
                return null;
            }
        }

        return null;
    }

    public static <T> void execute(
            String funcId,
            RequestParamsBuilder builder,
            ResponseParser<T> handler,
            long reqId) {

        if (callbacks.get(reqId) == null) {
            return;
        }

        Object json = performRequest(funcId, builder, reqId);
        if (json == null) {
            fail(-994, StringDecoder.decode(""),
                    reqId);
            return;
        }

        try {
            T result = handler.parse(json);
            if (result != null) {
                success(result, reqId);
            } else {
                fail(-994, StringDecoder.decode(""),
                        reqId);
            }
        } catch (JSONException e) {
            fail(-995, StringDecoder.decode(
                    "") + e.getMessage(), reqId);
        }
    }

    public static <T> void fail(final int errorCode, final String msg, final long reqId) {
        final Callback2<T> callback = callbacks.remove(reqId);
        if (callback == null) {
            return;
        }
        try {
            mainHandler.post(() -> callback.onFail(errorCode, msg));
        } catch (Exception e) {
        }
    }

}
