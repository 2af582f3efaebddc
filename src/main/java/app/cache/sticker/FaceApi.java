package app.cache.sticker;

import app.net.http.client.codec.HttpClient;

import u930u945u947.u92eu92eu92e.u92eu915u945u915u915;
import u930u945u947.u92eu935u92eu948u948u948.u92eu92eu945u948u92eu92fu92fu92f.u92eu935u945u915_2;
import u930u945u947.u92eu935u92eu948u948u948.u92eu92eu945u948u92eu92fu92fu92f.u930u935_2;
import u930u945u947.u92fu948u92e_2;

/**
 * 网络请求封装（单例）
 */
public final class FaceApi {
    /**
     * Null until getOrCreateInstance runs; the same lazy pattern as FaceManager.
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

        public /* synthetic */ Companion(u92eu935u945u915_2 defaultConstructorMarker) {
            this();
        }

        public final FaceApi getOrCreateInstance() {
            if (getInstance() == null) {
                // The check is repeated under the lock so concurrent first calls create only one
                // FaceApi.
                synchronized (this) {
                    if (getInstance() == null) {
                        Companion companion = FaceApi.Companion;
                        setInstance(new FaceApi());
                    }
                    u92fu948u92e_2 unit = u92fu948u92e_2.रकमकै;
                }
            }
            FaceApi faceApi = getInstance();
            // Fails fast rather than returning null to the caller.
            u930u935_2.ममॅैमययय(faceApi);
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
    public final void postJson(String url, String requestJson, HttpClient.Callback listener,
                               int cmd) {
        u930u935_2.वमे(url, "url");
        u930u935_2.वमे(requestJson, "requestJson");
        u930u935_2.वमे(listener, "listener");
        HttpClient client = HttpClient.getInstance();
        HttpClient.Response response = null;
        // With no HttpClient the request is skipped but the listener still fires, with a null
        // response.
        if (client != null) {
            byte[] bytes = requestJson.getBytes(u92eu915u945u915u915.कममेॅम);
            u930u935_2.वमय(bytes, "this as java.lang.String).getBytes(charset)");
            // The post runs on the calling thread and the callback fires afterwards, so this
            // blocks and should not run on the UI thread.
            response = client.post(url, bytes, cmd);
        }
        // Always called exactly once, so listeners must accept a null response.
        listener.onResponse(response);
    }
}
