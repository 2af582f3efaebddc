package app.render.egl;

import android.util.Log;

import java.io.Writer;

/**
 * A Writer that deliniates the input by newline chunks and sends them as chunks
 * to android log as they are received.
 */
public final class LogWriter extends Writer {

    public final StringBuilder buffer = new StringBuilder();
    public final String tag;

    public LogWriter(String tag) {
        this.tag = tag;
    }

    @Override
    public void close() {
        flushBuffer();
    }

    @Override
    public void flush() {
        flushBuffer();
    }

    @Override
    public void write(char[] cbuf, int off, int len) {
        // A newline ends a line and is not itself logged. Text with no trailing newline stays
        // buffered until flush or close.
        for (int i = 0; i < len; ++i) {
            char c = cbuf[off + i];
            if (c == '\n') {
                flushBuffer();
            } else {
                buffer.append(c);
            }
        }
    }

    public final void flushBuffer() {
        // Consecutive newlines produce no empty log entries.
        if (buffer.length() > 0) {
            Log.v(tag, buffer.toString());
            buffer.delete(0, buffer.length());
        }
    }
}
