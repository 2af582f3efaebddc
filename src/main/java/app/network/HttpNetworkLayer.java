package app.network;

import android.content.Context;

import androidx.annotation.WorkerThread;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.Dispatcher;
import okhttp3.Dns;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.common.util.AppInfoFacade;
import app.netinfo.NetworkUtils;
import app.device.DeviceInfo;
import app.net.parser.ResponseProcessor;
import net.metrics.body.NetworkModule;
import app.camera.core.StringDecoder;
import app.executor.util.ThreadFactories;
import app.cache5.CacheUtil;
import app.cache5.DnsCache;
import app.metrics.MetricsEventListener;
import monitor.metrics.MetricsListenerFactory;

public class HttpNetworkLayer<T> {

    public final Context appContext;
    public NetworkModule networkModule;
    public OkHttpClient client;
    public EventCallback task;
    public boolean retryAllowed;

    public static OkHttpClient baseClient;
    public static OkHttpClient streamClient;
    public RetryCallback retryCall;
    public boolean canceled;
    public ResponseProcessor<T> responseProcessor;

    public HttpNetworkLayer(Context context, NetworkModule networkModule, ResponseProcessor<T> responseProcessor) {
        this(context, networkModule, responseProcessor, false, null);
    }

    public HttpNetworkLayer(Context context, NetworkModule networkModule, ResponseProcessor<T> responseProcessor, boolean retry) {
        this(context, networkModule, responseProcessor, retry, null);
    }

    public HttpNetworkLayer(Context context, NetworkModule networkModule, ResponseProcessor<T> responseProcessor, boolean retry,
                            ClientConfigurer callback) {
        this(context, networkModule, responseProcessor, retry, callback, "");
    }

    public HttpNetworkLayer(Context context, NetworkModule networkModule, ResponseProcessor<T> responseProcessor, boolean retry,
                            ClientConfigurer callback, String meta) {

        appContext = context;
        retryAllowed = retry;
        this.responseProcessor = responseProcessor;
        this.networkModule = networkModule;
        responseProcessor.setRequest(networkModule);
        networkModule.setNetworkLayer(this);

        if (StringDecoder.decode("").equals(meta)) {
            if (streamClient == null) {
                ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 20, 10,
                        TimeUnit.SECONDS, new SynchronousQueue<Runnable>(),
                        ThreadFactories.newThreadFactory(StringDecoder.decode(""), false));
                Dispatcher dispatcher = new Dispatcher(executor);
                dispatcher.setMaxRequests(64);
                dispatcher.setMaxRequestsPerHost(16);
                OkHttpClient.Builder builder = new OkHttpClient.Builder()
                        .followRedirects(true)
                        .dispatcher(dispatcher)
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS)
                        .connectionPool(new ConnectionPool(1, 1, TimeUnit.SECONDS))
                        .retryOnConnectionFailure(true);

                // if building with the default connection specs fails, fall back to cleartext only
                try {
                    streamClient = builder.build();
                } catch (final AssertionError e) {
                    builder.connectionSpecs(Collections.unmodifiableList(Collections.singletonList(ConnectionSpec.CLEARTEXT)));
                    streamClient = builder.build();
                }
            }

            client = buildSecureClient(networkModule, callback);

            // only once more than 20 seconds have passed since launch
            if (System.currentTimeMillis() - AppInfoFacade.getLaunchTime() > 20 * 1000) {
                CacheUtil.applySslFactory(client.sslSocketFactory());
            }

        } else {

            if (baseClient == null) {
                ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 20, 10,
                        TimeUnit.SECONDS, new SynchronousQueue<Runnable>(),
                        ThreadFactories.newThreadFactory(StringDecoder.decode(""), false));
                Dispatcher dispatcher = new Dispatcher(executor);
                dispatcher.setMaxRequests(64);
                dispatcher.setMaxRequestsPerHost(16);
                OkHttpClient.Builder builder = new OkHttpClient.Builder()
                        .followRedirects(true)
                        .dispatcher(dispatcher)
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS)
                        .connectionPool(new ConnectionPool(1, 1, TimeUnit.SECONDS))
                        .retryOnConnectionFailure(true);

                // if building with the default connection specs fails, fall back to cleartext only
                try {
                    baseClient = builder.build();
                } catch (final AssertionError e) {
                    builder.connectionSpecs(Collections.unmodifiableList(Collections.singletonList(ConnectionSpec.CLEARTEXT)));
                    baseClient = builder.build();
                }
            }

            client = buildClient(networkModule, callback);

            // only once more than 20 seconds have passed since launch
            if (System.currentTimeMillis() - AppInfoFacade.getLaunchTime() > 20 * 1000) {
                CacheUtil.applySslFactory(client.sslSocketFactory());
            }
        }
    }

    public static OkHttpClient buildSecureClient(NetworkModule networkModule, ClientConfigurer callback) {
        OkHttpClient.Builder builder = streamClient.newBuilder()
                .addInterceptor(networkModule)
                .eventListenerFactory(new MetricsListenerFactory(true));
        if (System.currentTimeMillis() - AppInfoFacade.getLaunchTime() > 20 * 1000) {
            builder.dns(new HeaderInjector());
        }

        if (callback != null) {
            callback.configure(builder);
        }

        return builder.build();
    }

    public static void applyAdSettings(MetricsCallback settings) {
        MetricsEventListener.configure(settings);
    }

    public Context getContext() {
        return appContext;
    }

    public final void handleResponse(Response response) {
    }

    public final Request createRequest(NetworkModule networkModule) throws Exception {

        final HttpUrl requestUrl = networkModule.getRequestUrl();

        final String engine = DeviceInfo.getUserAgent(getContext());
        String extension = networkModule.insertUA();
        if (extension != null) {
            String separator = StringDecoder.decode("");
            extension = engine + separator + extension;
        } else {
            extension = engine;
        }

        final Request.Builder builder = new Request.Builder()
                .url(requestUrl)
                .cacheControl(CacheControl.FORCE_NETWORK)
                .removeHeader(StringDecoder.decode(""))
                .addHeader(StringDecoder.decode(""), extension);
        networkModule.configRequestBuilder(builder);
        networkModule.clearInvokeFlag();
        networkModule.configRequest(appContext, builder);
        networkModule.checkInvokeFlag();
        return builder.build();
    }

    @WorkerThread
    public Result<T> executeSync() {

        boolean retry = retryAllowed;

        Response response = null;
        Result<T> result;
        try {
            throwIfCanceled();
            networkModule.preBuildBody();

            final Request request = createRequest(networkModule);

            throwIfCanceled();
            response = client.newCall(request).execute();

            if (response != null && isErrorCode(response.code())) {
                return new Result<>(-2, response.code());
            } else {
                throwIfCanceled();
                result = parseResponse(null, response);
            }
        } catch (Exception any) {
            result = new Result<>(-1, response != null ? response.code() : 0, any);
        }
        if (result.code == -1) {
            if (retry) {
            }
        }
        return result;
    }

    public static boolean isErrorCode(int code) {
        return code >= 400;
    }

    public Result<T> parseResponse(LoadCallback<T> handler, Response response) throws IOException {

        throwIfCanceled();

        final ResponseBody body = response.body();
        if (body != null) {
            body.contentLength();
        }

        throwIfCanceled();
        final int httpCode = response.code();

        Result<T> result;
        if (isErrorCode(httpCode)) {
            result = new Result<>(-2, httpCode);

            if (handler != null) {
                handler.onError(new HttpErrorException(StringDecoder.decode("") + httpCode));
            }
        } else {
            throwIfCanceled();
            result = responseProcessor.parser(response);
            if (result != null){
                result.httpCode = httpCode;
            }

            if (handler != null) {
                handler.onSuccess(result);
            }
        }

        return result;
    }

    public void enqueue(LoadCallback<T> callback) {

        retryCall = new RetryCallback(appContext, networkModule, task, client, callback, retryAllowed);

        retryCall.start();
    }

    public EventCallback getTask() {
        return task;
    }

    public final void throwIfCanceled() throws TransferException {
        if (canceled) {
            throw new TransferException();
        }
    }

    public static class HeaderInjector implements Dns {

        @Override
        public List<InetAddress> lookup(String hostname) throws UnknownHostException {

            try {
                return DnsCache.resolve(hostname, hostname, Dns.SYSTEM.lookup(hostname));
            } catch (UnknownHostException e) {
                List<InetAddress> cache = DnsCache.getCachedAddresses(hostname);
                if (cache != null && !cache.isEmpty()) {
                    return cache;
                } else {
                    throw e;
                }
            }
        }
    }

    public class RetryCallback implements Callback {

        public LoadCallback<T> listener;
        public int retryCount;
        public OkHttpClient httpClient;
        public boolean canRetry;
        public Call call;

        public Context appContext;
        public EventCallback eventCallback;
        public NetworkModule module;

        public RetryCallback(Context appContext, NetworkModule networkModule,
                             EventCallback eventCallback, OkHttpClient client, LoadCallback<T> listener, boolean allowRetry) {
            this.listener = listener;
            this.httpClient = client;
            canRetry = allowRetry;
            this.appContext = appContext;
            this.module = networkModule;
            this.eventCallback = eventCallback;
        }

        @Override
        public void onFailure(Call call, IOException e) {

            if (canRetry && retryCount < 0 && NetworkUtils.isNetworkAvailable(appContext)
                    && !(e instanceof TransferException)) {
                ++retryCount;

                if (eventCallback != null) {
                    eventCallback.onStart();
                }

                start();
            } else {
                if (listener != null) {
                    listener.onError(e);
                }
            }
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {

            notifyResponse(HttpNetworkLayer.this, response);

            try {
                parseResponse(listener, response);
            } catch (IOException e) {
                if (e instanceof TransferException) {
                    onFailure(call, e);
                } else if (listener != null) {
                    listener.onError(e);
                }
            } finally {
                response.close();
            }
        }

        public void start() {
            try {
                checkCanceled(HttpNetworkLayer.this);

                getNetworkModule(HttpNetworkLayer.this).preBuildBody();

                final Request reqeust = buildRequest(HttpNetworkLayer.this, module);

                final RequestBody requestBody = reqeust.body();
                if (requestBody != null) {
                    requestBody.contentLength();
                }

                checkCanceled(HttpNetworkLayer.this);

                this.call = httpClient.newCall(reqeust);
                this.call.enqueue(RetryCallback.this);
            } catch (Exception e) {
                onFailure(null, new IOException(e));
            }
        }
    }

    public static Request buildRequest(HttpNetworkLayer layer, NetworkModule networkModule) throws Exception {
        return layer.createRequest(networkModule);
    }

    public static void checkCanceled(HttpNetworkLayer layer) throws TransferException {
        layer.throwIfCanceled();
    }

    public static void notifyResponse(HttpNetworkLayer layer, Response response) {
        layer.handleResponse(response);
    }

    public static NetworkModule getNetworkModule(HttpNetworkLayer layer) {
        return layer.networkModule;
    }

    public static OkHttpClient buildClient(NetworkModule networkModule, ClientConfigurer callback) {

        OkHttpClient.Builder builder = baseClient.newBuilder()
                .addInterceptor(networkModule)
                .eventListenerFactory(new MetricsListenerFactory(true));
        if (System.currentTimeMillis() - AppInfoFacade.getLaunchTime() > 20 * 1000) {
            builder.dns(new HeaderInjector());
        }
        if (callback != null) {
            callback.configure(builder);
        }
        return builder.build();
    }
}
