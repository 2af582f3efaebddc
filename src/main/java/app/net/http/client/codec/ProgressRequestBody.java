package app.net.http.client.codec;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Request body class to encode multipart requests with progress monitoring.
 */
public final class ProgressRequestBody extends RequestBody {
    public final MultipartBody requestBody;
    public final Function2<Long, Long, Unit> listener;
    public long bytesWritten;

    /**
     * Request body constructor.
     *
     * @param requestBody maintained request body instance
     * @param listener callback to return progress data
     */
    @SuppressWarnings("unchecked")
    public ProgressRequestBody(MultipartBody requestBody, Function2<? super Long, ? super Long, Unit> listener) {
        Intrinsics.checkNotNullParameter(requestBody, "requestBody");
        this.requestBody = requestBody;
        // A null listener is allowed and simply gets no progress calls.
        this.listener = (Function2<Long, Long, Unit>) listener;
    }

    @Override
    public long contentLength() throws IOException {
        return this.requestBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return this.requestBody.contentType();
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {
        Intrinsics.checkNotNullParameter(bufferedSink, "sink");

        // Read once before writing so each callback reports the same total; it is -1 when any part
        // has an unknown length.
        long length = this.contentLength();
        this.bytesWritten = 0L;
        // The wrapping sink counts every byte the multipart body writes, so progress reaches the
        // listener as bytes leave, not once at the end.
        bufferedSink = Okio.buffer(new ForwardingSink(bufferedSink) {
            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                Intrinsics.checkNotNullParameter(source, "source");

                // The count lives on the body and is reset at the start of each writeTo call, so a
                // second call (a retry) starts from zero again.
                ProgressRequestBody.this.bytesWritten += byteCount;
                Function2<Long, Long, Unit> progressListener = ProgressRequestBody.this.listener;
                if (progressListener != null) {
                    // Runs on the writing thread before the bytes are passed on, so a slow or
                    // throwing listener delays or aborts the upload.
                    progressListener.invoke(ProgressRequestBody.this.bytesWritten, length);
                }

                super.write(source, byteCount);
            }
        });

        this.requestBody.writeTo(bufferedSink);
        // Flushes the wrapping buffer; without it the last buffered bytes, and their progress
        // callback, would stay unwritten.
        bufferedSink.flush();
    }
}
