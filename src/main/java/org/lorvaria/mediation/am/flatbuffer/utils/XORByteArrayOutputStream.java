/*
 * Stores every byte masked with the key, for single-byte and array writes alike.
 */
package org.lorvaria.mediation.am.flatbuffer.utils;

import java.io.ByteArrayOutputStream;

/** Collects bytes, each one XORed with the key. */
public class XORByteArrayOutputStream extends ByteArrayOutputStream {
    public final byte key;

    public XORByteArrayOutputStream(int size, byte key) {
        super(Math.max(size, 32));
        this.key = key;
    }

    @Override
    public synchronized void write(int b) {
        super.write(b ^ key);
    }

    @Override
    public synchronized void write(byte[] b, int off, int len) {
        // Masks byte by byte, since handing the array to super would store it unmasked; key 0x0F
        // turns 0xF0 into 0xFF.
        for (int i = 0; i < len; i++) {
            super.write(b[off + i] ^ key);
        }
    }
}
