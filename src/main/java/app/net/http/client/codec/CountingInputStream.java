/*
 * Wraps an input stream and keeps in bytesRead a running count of every byte its reads return or
 * its skip passes over, so a caller can see how far the stream has been consumed. Each override
 * calls the wrapped stream directly and adds that call's result to the shared counter.
 */
package app.net.http.client.codec;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Input stream wrapper class to maintain and count number of read bytes.
 */
public class CountingInputStream extends FilterInputStream {
    public long bytesRead = 0;
    public InputStream inputStream;

    /**
     * Stream wrapper constructor.
     *
     * @param in base input stream
     */
    public CountingInputStream(InputStream in) {
        super(in);
        this.inputStream = in;
    }

    public int read() throws IOException {
        int result = inputStream.read();
        // End of stream (-1) adds nothing, so reading a drained stream leaves the total unchanged.
        if (result != -1) {
            bytesRead++;
        }
        return result;
    }

    public long skip(long pos) throws IOException {
        long result = inputStream.skip(pos);
        bytesRead += result;
        return result;
    }

    public int read(byte b[], int off, int len) throws IOException {
        int result = inputStream.read(b, off, len);
        if (result != -1) {
            bytesRead += result;
        }
        return result;
    }

    public int read(byte b[]) throws IOException {
        int result = inputStream.read(b);
        if (result != -1) {
            bytesRead += result;
        }
        return result;
    }
}
