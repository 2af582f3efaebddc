package app.io.buffer;

import java.io.StringWriter;

/**
 * A Writer that collects what is written into a string (toString gives it).
 */
public class ByteArrayBuffer extends StringWriter {
    public ByteArrayBuffer() {
        super();
    }

    public ByteArrayBuffer(int initialSize) {
        super(initialSize);
    }
}
