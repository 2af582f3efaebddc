package net.metrics.body;

import android.content.Context;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import app.common.util.AppInfoFacade;
import app.network.HttpNetworkLayer;

/**
 * One request of the app's own HTTP layer: its server and url, how the builder is set up (method,
 * body, headers) and the name it is reported under. Subclasses that override configRequest must
 * call through to it.
 */
public abstract class NetworkModule implements Interceptor {
    public HttpNetworkLayer<?> networkLayer;
    public boolean invoked;

    public void setNetworkLayer(HttpNetworkLayer<?> networkLayer) {
        this.networkLayer = networkLayer;
    }

    public Context getContext() {
        return networkLayer == null ? AppInfoFacade.getContext() : networkLayer.getContext();
    }

    public abstract String getServerUrl();

    public String getModuleName() {
        return getClass().getSimpleName();
    }

    /** The full url; the server url unless a subclass adds to it. */
    public String requestUrl() throws IOException {
        return getServerUrl();
    }

    public HttpUrl getRequestUrl() throws IOException {
        HttpUrl url = HttpUrl.parse(requestUrl());
        if (url == null) {
            throw new IOException("bad url: " + requestUrl());
        }
        return url;
    }

    /** Text added to the user agent; none by default. */
    public String insertUA() {
        return null;
    }

    public abstract void configRequestBuilder(Request.Builder builder);

    public void configRequest(Context context, Request.Builder builder) {
        invoked = true;
    }

    public final void clearInvokeFlag() {
        invoked = false;
    }

    public final void checkInvokeFlag() {
        if (!invoked) {
            throw new IllegalStateException(getModuleName() + " did not call through to configRequest");
        }
    }

    /** Prepares the body before the request is built; nothing to prepare by default. */
    public void preBuildBody() throws IOException {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
