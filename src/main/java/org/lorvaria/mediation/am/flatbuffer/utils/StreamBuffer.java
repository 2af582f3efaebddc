package org.lorvaria.mediation.am.flatbuffer.utils;

import java.io.OutputStream;
import java.util.Arrays;
import java.util.zip.CRC32;

/**
 * A body written after nine header bytes left free, each byte XORed with the key, with the body's
 * size and CRC32 kept for the header.
 */
public class StreamBuffer extends OutputStream {
    public static final int HEADER = 9;
    public final byte key;
    public final CRC32 crc = new CRC32();
    public byte[] buffer;
    public int count = HEADER;

    public StreamBuffer(int size, byte key) {
        this.buffer = new byte[HEADER + Math.max(size, 32)];
        this.key = key;
    }

    @Override
    public void write(int b) {
        if (count == buffer.length) {
            buffer = Arrays.copyOf(buffer, buffer.length * 2);
        }
        byte value = (byte) (b ^ key);
        buffer[count++] = value;
        crc.update(value);
    }

    /** The header space and the body, exactly as long as written. */
    public byte[] getBuffer() {
        if (buffer.length != count) {
            buffer = Arrays.copyOf(buffer, count);
        }
        return buffer;
    }

    public int bodySize() {
        return count - HEADER;
    }

    public long getCRC32() {
        return crc.getValue();
    }
}
