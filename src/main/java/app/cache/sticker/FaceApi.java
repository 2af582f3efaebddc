/*
 * Holds one shared FaceApi in a public static field and posts JSON request bodies through the
 * shared HttpClient. Callers get the object from Companion.getOrCreateInstance, which creates it
 * under a double-checked lock. They then call postJson, which encodes the body as UTF-8, sends it
 * with the command number and passes the response to the listener.
 */
package app.cache.sticker;

import app.net.http.client.codec.HttpClient;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

/**
 * 网络请求封装（单例）
 */
public final class FaceApi {
    /**
     * Mutable by anyone through setInstance, which can replace or clear it; getOrCreateInstance
     * only creates a new object while it is null.
     */
    public static FaceApi instance = null;

    /**
     * 单例模式
     */
    public static final Companion Companion = new Companion(null);

    public static final void setInstance(FaceApi carMotionHelper) {
        instance = carMotionHelper;
    }

    public static final FaceApi getInstance() {
        return instance;
    }

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final FaceApi getOrCreateInstance() {
            if (getInstance() == null) {
                synchronized (this) {
                    // Checked again inside the lock so that two threads that both passed the outer
                    // check do not each create a FaceApi.
                    if (getInstance() == null) {
                        Companion companion = FaceApi.Companion;
                        setInstance(new FaceApi());
                    }
                    Unit unit = Unit.INSTANCE;
                }
            }
            FaceApi faceApi = getInstance();
            Intrinsics.checkNotNull(faceApi);
            return faceApi;
        }
    }

    /**
     * 执行服务器请求
     *
     * @param url         地址
     * @param requestJson json数据
     * @param listener    回调
     * @param cmd         命令类型
     */
    public final void postJson(String url, String requestJson, HttpClient.AdapterMap listener,
                               int cmd) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(requestJson, "requestJson");
        Intrinsics.checkNotNullParameter(listener, "listener");
        HttpClient client = HttpClient.getInstance();
        // Stays null when HttpClient.getInstance() returns null, and the listener is still called
        // with that null, so every listener must handle a null response.
        HttpClient.AdConfigProxy response = null;
        if (client != null) {
            byte[] bytes = requestJson.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            response = client.send(url, bytes, cmd);
        }
        // Called on the caller's thread once send has returned, whether or not a request was made.
        listener.onResult(response);
    }
}
