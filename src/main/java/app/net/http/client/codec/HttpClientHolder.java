/*
 * Lazily builds one shared OkHttp client whose calls run on a three-thread dispatcher, with its
 * connect timeout read from settings. getClient pulls in getDispatcher and
 * getConnectTimeoutSeconds the first time and then returns the same instance, which also sits in
 * the public static fields.
 */
package app.net.http.client.codec;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.executor.util.ThreadFactories;
import app.settings2.SettingsFacade;

public class HttpClientHolder {
    public static Dispatcher dispatcher;
    public static OkHttpClient httpClient;

    public static OkHttpClient getClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder().dispatcher(getDispatcher()).connectTimeout(getConnectTimeoutSeconds(), TimeUnit.SECONDS).writeTimeout(20, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).followRedirects(true).retryOnConnectionFailure(true).build();
        }
        return httpClient;
    }

    /**
     * Connect timeout in seconds, from settings; any value below 10 falls back to 15, so a stored
     * 5 gives 15 and a stored 30 gives 30.
     */
    public static int getConnectTimeoutSeconds() {
        int s = SettingsFacade.getInt("DwrJ4s", 15);
        if (s < 10) {
            return 15;
        }
        return s;
    }


    public static boolean isGzipResponse(Response response) {
        String encode = response.header("Content-Encoding");
        return encode != null && "gzip".equalsIgnoreCase(encode);
    }

    public static Dispatcher getDispatcher() {
        if (dispatcher == null) {
            // At most 3 threads; a task submitted while all are busy waits in the queue,
            // and the request limits below keep OkHttp at 3 concurrent calls.
            ThreadPoolExecutor okHttip2 = new ThreadPoolExecutor(3, 3, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), ThreadFactories.newThreadFactory("okHttp disk", false));
            // Lets even the three core threads end after 10 idle seconds.
            okHttip2.allowCoreThreadTimeOut(true);
            dispatcher = new Dispatcher(okHttip2);
        }
        // These limits are set again on every call, including when the dispatcher already exists.
        dispatcher.setMaxRequests(3);
        dispatcher.setMaxRequestsPerHost(3);
        return dispatcher;
    }

    /**
     * Runs the call synchronously on the caller's thread.
     */
    public static Response execute2(OkHttpClient client, Request request) throws Exception {
        return client.newCall(request).execute();
    }

}
