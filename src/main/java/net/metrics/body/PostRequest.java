package net.metrics.body;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;

import okio.BufferedSink;

import app.net.codec.ProtoRequestBody;

/** A request that posts the body it writes. */
public abstract class PostRequest extends NetworkModule {

    /** The body's length, or -1 when it is not known before writing. */
    public long contentLength() throws IOException {
        return -1;
    }

    public abstract MediaType contentType();

    public abstract void writeTo(BufferedSink sink) throws IOException;

    @Override
    public void configRequestBuilder(Request.Builder builder) {
        builder.post(new ProtoRequestBody(this));
    }
}
