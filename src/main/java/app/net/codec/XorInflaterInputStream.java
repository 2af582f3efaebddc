package app.net.codec;

import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;
import java.util.zip.ZipException;

import app.camera.core.StringDecoder;

// Reads raw deflate data whose bytes were XORed with a single-byte key.
public class XorInflaterInputStream extends FilterInputStream {
    public final Inflater inflater;
    public final byte[] inputBuffer;
    public final byte key;
    public byte[] singleByte;
    public final byte[] skipBuffer;
    public boolean closed;
    public boolean endOfStream;
    public int lastReadCount;

    public XorInflaterInputStream(InputStream in, byte key) {
        super(in);
        this.inflater = new Inflater(true);
        this.inputBuffer = new byte[512];
        this.closed = false;
        this.endOfStream = false;
        this.singleByte = new byte[1];
        this.skipBuffer = new byte[512];
        this.key = key;
    }

    @Override
    public int available() throws IOException {
        ensureOpen();
        return this.endOfStream ? 0 : 1;
    }

    @Override
    public void close() throws IOException {
        if (!this.closed) {
            this.inflater.end();
            this.in.close();
            this.closed = true;
        }
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public int read() throws IOException {
        ensureOpen();
        return read(this.singleByte, 0, 1) != -1 ? this.singleByte[0] & 255 : -1;
    }

    @Override
    public long skip(long toSkip) throws IOException {
        if (toSkip < 0) {
            throw new IllegalArgumentException(StringDecoder.decode("") + toSkip);
        }
        ensureOpen();
        int remaining = (int) Math.min(toSkip, 2147483647L);
        int skipped = 0;
        while (skipped < remaining) {
            int bytesToSkip = remaining - skipped;
            byte[] bArr = this.skipBuffer;
            if (bytesToSkip > bArr.length) {
                bytesToSkip = bArr.length;
            }
            int count = read(this.skipBuffer, 0, bytesToSkip);
            if (count == -1) {
                this.endOfStream = true;
                break;
            }
            skipped += count;
        }
        return skipped;
    }

    // Reads the next chunk from the wrapped stream, un-XORs it and feeds it to the inflater.
    public void fill() throws IOException {
        ensureOpen();
        this.lastReadCount = this.in.read(this.inputBuffer, 0, this.inputBuffer.length);
        if (this.lastReadCount == -1) {
            throw new EOFException(StringDecoder.decode(""));
        }
        for (int i = 0; i < this.lastReadCount; i++) {
            byte[] bArr = this.inputBuffer;
            bArr[i] = (byte) (bArr[i] ^ this.key);
        }
        this.inflater.setInput(this.inputBuffer, 0, this.lastReadCount);
    }

    public final void ensureOpen() throws IOException {
        if (this.closed) {
            throw new IOException(StringDecoder.decode(""));
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int byteCount) throws IOException {
        ensureOpen();
        if (buffer == null) {
            throw null;
        } else if (offset < 0 || byteCount < 0 || byteCount > buffer.length - offset) {
            throw new IndexOutOfBoundsException();
        } else if (byteCount == 0) {
            return 0;
        }
        try {
            while (true) {
                int decompressedBytes = this.inflater.inflate(buffer, offset, byteCount);
                if (decompressedBytes != 0) {
                    return decompressedBytes;
                }
                if (this.inflater.finished() || this.inflater.needsDictionary()) {
                    break;
                }
                if (this.inflater.needsInput()) {
                    fill();
                }
            }
            this.endOfStream = true;
            return -1;
        } catch (DataFormatException ex) {
            String s = ex.getMessage();
            throw new ZipException(s != null ? s : StringDecoder.decode(""));
        }
    }
}
