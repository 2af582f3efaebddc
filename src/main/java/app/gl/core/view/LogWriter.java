/*
 * Turns written text into verbose Android log lines under its tag, buffering characters until a
 * newline, flush or close emits them.
 */
package app.gl.core.view;

import android.util.Log;

import java.io.Writer;

public final class LogWriter extends Writer {
    public final StringBuilder buffer = new StringBuilder();
    public final String tag;

    public LogWriter(String tag) {
        this.tag = tag;
    }

    @Override
    public void write(char[] cbuf, int off, int len) {
        for (int i = 0; i < len; i++) {
            char c = cbuf[off + i];
            // A newline emits the buffered text without the newline itself; text after the last
            // newline waits for flush or close, and empty lines are never logged.
            if (c == 10) {
                flushBuffer();
            } else {
                this.buffer.append(c);
            }
        }
    }

    @Override
    public void flush() {
        flushBuffer();
    }

    @Override
    public void close() {
        flushBuffer();
    }

    public final void flushBuffer() {
        if (this.buffer.length() > 0) {
            Log.v(this.tag, this.buffer.toString());
            StringBuilder builder = this.buffer;
            builder.delete(0, builder.length());
        }
    }
}
