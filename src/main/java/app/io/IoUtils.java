/*
 * Static helpers for closing resources while dropping IOException, copying character or byte data
 * between readers, writers and streams, and reading an exact or bounded number of bytes. The copy
 * methods are layered: the reader and stream variants choose a 4096-element buffer and delegate to
 * a single read-write loop that counts what it moved. The int-returning wrappers turn counts above
 * Integer.MAX_VALUE into -1 after the copy has finished. readFully builds on readUpTo, and
 * toByteArray and toString collect a whole stream into an in-memory buffer through these copies.
 */
package app.io;

import app.io.buffer.ByteArrayBuffer;
import app.io.buffer.ByteBufferOutputStream;

import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;

/**
 * Utility class for a common set of stream/reader/writer-related I/O operations.
 */
public class IoUtils {

    static {
        // Writes a line separator into a throwaway writer; the result is not kept.
        char separatorChar = File.separatorChar;
        ByteArrayBuffer buffer = new ByteArrayBuffer(4);
        PrintWriter writer = new PrintWriter(buffer);
        writer.println();
        buffer.toString();
        writer.close();
    }

    public static void closeQuietly(final Reader reader) {
        closeQuietly((Closeable) reader);
    }

    public static void closeQuietly(final Writer writer) {
        closeQuietly((Closeable) writer);
    }

    public static void closeQuietly(final InputStream stream) {
        closeQuietly((Closeable) stream);
    }

    public static void closeQuietly(final OutputStream stream) {
        closeQuietly((Closeable) stream);
    }

    /**
     * A null argument is skipped, and an IOException from close is dropped; any other exception
     * from close still propagates.
     */
    public static void closeQuietly(final Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ioe) {
                // Ignored
            }
        }
    }

    /**
     * A null array is ignored, and each element goes through the single-resource overload, so an
     * IOException while closing one element does not stop the rest from being closed.
     */
    public static void closeQuietly(final Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (final Closeable closeable : closeables) {
            closeQuietly(closeable);
        }
    }

    public static long copy(final Reader input, final Writer output, final char[] buffer)
            throws IOException {
        long count = 0;
        int n;
        // Reads until the reader returns -1, and a read of 0 chars simply loops again. Each chunk
        // length n is added to a long total, so counts beyond Integer.MAX_VALUE do not overflow.
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

    public static int copyReaderClamped(final Reader inputReader, final Writer outputWriter)
            throws IOException {
        final long count = copyLarge(inputReader, outputWriter);
        // The whole reader has already been copied at this point; -1 only signals that the count
        // does not fit an int, e.g. 3,000,000,000 chars copied yields -1.
        if (count > Integer.MAX_VALUE) {
            return -1;
        }
        return (int) count;
    }

    public static long copyLarge(final Reader input, final Writer output)
            throws IOException {
        final char[] buffer = new char[4096];
        return copy(input, output, buffer);
    }

    public static int copy(final InputStream input, final OutputStream output)
            throws IOException {
        final long size = copyLarge(input, output);
        // As with the reader variant, the stream is fully copied even when -1 is returned for a
        // byte count above Integer.MAX_VALUE.
        if (size > Integer.MAX_VALUE) {
            return -1;
        }
        return (int) size;
    }

    public static long copyLarge(final InputStream input, final OutputStream output)
            throws IOException {
        return copyLarge(input, output, 4096);
    }

    public static long copyLarge(final InputStream input, final OutputStream output, final int bufferSize)
            throws IOException {
        // bufferSize must not be negative, since creating an array with a negative size throws
        // NegativeArraySizeException.
        final byte[] buffer = new byte[bufferSize];
        return copyWithBuffer(input, output, buffer);
    }

    public static long copyWithBuffer(final InputStream input, final OutputStream output, final byte[] buffer)
            throws IOException {
        long count = 0;
        int n;
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

    public static void readFully(final InputStream input, final byte[] buffer)
            throws IOException {
        readFully(input, buffer, 0,  buffer.length);
    }

    public static void readFully(final InputStream input, final byte[] buffer, final int offset,
                                 final int length) throws IOException {
        final int actual = readUpTo(input, buffer, offset, length);
        // A short count here means end of stream came before length bytes, and it becomes an
        // EOFException reporting both numbers.
        if (actual != length) {
            throw new EOFException("Length to read: " + length + " actual: " + actual);
        }
    }

    public static int readUpTo(final InputStream input, final byte[] buffer, final int offset,
                                final int length) throws IOException {
        if (length < 0) {
            throw new IllegalArgumentException("Length must not be negative: " + length);
        }
        int remaining = length;
        // Loops because one read may return fewer bytes than asked. location counts bytes already
        // filled, so with length 10 and reads returning 4 then 6, the second read starts at
        // offset+4 and asks for 6 bytes.
        while (remaining > 0) {
            final int location = length - remaining;
            final int count = input.read(buffer, location+offset, remaining);
            if (-1 == count) { // EOF
                break;
            }
            remaining -= count;
        }
        // Returns the bytes actually read; this is less than length only when end of stream came
        // first, and 0 for length 0 without reading the stream.
        return length - remaining;
    }

    public static byte[] toByteArray(final InputStream input) throws IOException {
        final ByteBufferOutputStream output = new ByteBufferOutputStream();
        copy(input, output);
        return output.toByteArray();
    }

    public static String toString(final InputStream input, final Charset encoding)
            throws IOException {
        final ByteArrayBuffer byteArrayBuffer = new ByteArrayBuffer();
        copy(input, byteArrayBuffer, encoding);
        return byteArrayBuffer.toString();
    }

    public static void copy(final InputStream inputStream, final Writer writer, final Charset encoding)
            throws IOException {
        // Bytes are decoded with the charset that Charsets.toCharset gives for encoding, then
        // copied through copyReaderClamped, whose count is discarded. The reader wrapping
        // inputStream is not closed here, so closing the stream is left to the caller.
        final InputStreamReader in = new InputStreamReader(inputStream, Charsets.toCharset(encoding));
        copyReaderClamped(in, writer);
    }
}
