package app.net.codec;

import android.annotation.SuppressLint;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

import net.metrics.body.PostRequest;

@SuppressLint("LongLogTag")
public class ProtoRequestBody extends RequestBody {
    public final PostRequest postRequest;

    public ProtoRequestBody(PostRequest postRequest) {
        this.postRequest = postRequest;
    }

    @Override
    public long contentLength() throws IOException {
        return this.postRequest.contentLength();
    }

    @Override
    public MediaType contentType() {
        return this.postRequest.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        this.postRequest.writeTo(sink);
    }
}
