package org.lorvaria.mediation.am.flatbuffer.parser;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.zip.CRC32;

import org.lorvaria.mediation.am.flatbuffer.utils.BytesToIntUtil;
import org.lorvaria.mediation.am.flatbuffer.utils.FlatBuffersUtil;
import org.lorvaria.mediation.am.flatbuffer.utils.GZipUtils;

import app.camera.core.StringDecoder;

public class ProtocolRequest {

    public InputStream in;

    public byte[] buffer;

    public Class<?> clazz;

    public static final String TAG = StringDecoder.decode("");

    public static final boolean DEBUG = false;

    public ProtocolRequest(InputStream in, Class<?> clazz) {
        this.in = in;
        this.clazz = clazz;
    }

    public ProtocolRequest(byte[] buffer, Class<?> clazz) {
        this.buffer = buffer;
        this.clazz = clazz;
    }

    public Object deserialize(byte key) throws IOException {
        byte [] data = null;
        int  crc = 0;

        // Header: protocol version byte, compressed size, CRC32 of the body
        if (in != null) {
            DataInputStream din = new DataInputStream(in);
            din.readByte();

            int size = din.readInt();
            if (size < 0) {
                throw new IOException("Invalid body size: " + size);
            }

            crc = din.readInt();

            data = readBody(din, size);
        }

        if (buffer != null) {
            byte[] sizeBytes = Arrays.copyOfRange(buffer, 1, 5);
            BytesToIntUtil.byteArrayToInt(sizeBytes);

            byte[] crcBytes = Arrays.copyOfRange(buffer, 5, 9);
            crc = BytesToIntUtil.byteArrayToInt(crcBytes);

            data = Arrays.copyOfRange(buffer, 9, buffer.length);
        }

        CRC32 crc32 = new CRC32();
        crc32.update(data);

        if (crc != (int) crc32.getValue()) {
            return null;
        }

        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (data[i] ^ key);
        }

        byte[] fbs = GZipUtils.inflate(data);

        try {
            Object o = FlatBuffersUtil.execute(fbs, clazz);
            return o;
        } catch (Exception e) {
            Log.e(StringDecoder.decode(""), String.valueOf(e.getLocalizedMessage()));
            return fbs;
        }
    }

    private static byte[] readBody(DataInputStream din, int size) throws IOException {
        byte[] chunk = new byte[8192];
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(size, chunk.length));
        int remaining = size;
        while (remaining > 0) {
            int n = din.read(chunk, 0, Math.min(chunk.length, remaining));
            if (n < 0) {
                throw new EOFException();
            }
            out.write(chunk, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }
}
