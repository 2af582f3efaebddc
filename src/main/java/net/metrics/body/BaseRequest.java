package net.metrics.body;

import okhttp3.Request;

/** A request without a body. */
public abstract class BaseRequest extends NetworkModule {

    @Override
    public void configRequestBuilder(Request.Builder builder) {
        builder.get();
    }
}
