package app.io.buffer;

import java.io.ByteArrayOutputStream;

/**
 * An OutputStream that collects what is written into a byte array (toByteArray gives it).
 */
public class ByteBufferOutputStream extends ByteArrayOutputStream {
}
