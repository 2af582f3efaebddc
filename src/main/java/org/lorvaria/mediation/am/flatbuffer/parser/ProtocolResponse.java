package org.lorvaria.mediation.am.flatbuffer.parser;

import com.google.common.io.Closeables;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import org.lorvaria.mediation.am.flatbuffer.utils.BytesToIntUtil;
import org.lorvaria.mediation.am.flatbuffer.utils.StreamBuffer;
import org.lorvaria.mediation.am.flatbuffer.utils.XORByteArrayOutputStream;

import app.camera.core.StringDecoder;

public class ProtocolResponse {

    public byte[] buffer;

    public static final ThreadLocal<byte[]> LOCAL_BUFFER = new ThreadLocal<byte[]>() {
        @Override
        public final byte[] initialValue() {
            return new byte[8192];
        }
    };

    public static final String TAG = StringDecoder.decode("");

    public static final boolean DEBUG = false;

    public ProtocolResponse(byte[] buffer) {
        this.buffer = buffer;
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = LOCAL_BUFFER.get();
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
    }

    public static StreamBuffer serialize2XALBuffer(byte[] buffer, byte key) throws IOException {
        ByteArrayInputStream bis = new ByteArrayInputStream(buffer);
        StreamBuffer bos = new StreamBuffer(buffer.length / 3, key);
        Deflater deflater = new Deflater(Deflater.BEST_SPEED, true);
        DeflaterOutputStream dos = new DeflaterOutputStream(bos, deflater);
        try {
            copy(bis, dos);
            dos.finish();
            dos.close();
        } finally {
            deflater.end();
        }
        byte[] data = bos.getBuffer();
        int size = bos.bodySize();
        long crc32 = bos.getCRC32();
        // Header: protocol version byte, body size, CRC32 of the body
        data[0] = (byte) 0x04;
        byte[] sizeBytes = BytesToIntUtil.intToByteArray(size);
        data[1] = sizeBytes[0];
        data[2] = sizeBytes[1];
        data[3] = sizeBytes[2];
        data[4] = sizeBytes[3];
        byte[] crcBytes = BytesToIntUtil.intToByteArray((int) crc32);
        data[5] = crcBytes[0];
        data[6] = crcBytes[1];
        data[7] = crcBytes[2];
        data[8] = crcBytes[3];
        return bos;
    }

    public byte[] serialize(byte key) {
        ByteArrayInputStream bis = new ByteArrayInputStream(buffer);
        byte[] data;
        XORByteArrayOutputStream bos = new XORByteArrayOutputStream(buffer.length / 3, key);
        Deflater deflater = new Deflater(Deflater.BEST_SPEED, true);
        DeflaterOutputStream dos = new DeflaterOutputStream(bos, deflater);
        try {
            copy(bis, dos);
            dos.finish();
            dos.close();
            data = bos.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } finally {
            Closeables.closeQuietly(bis);
            deflater.end();
        }
        int size = data.length;
        CRC32 crc = new CRC32();
        crc.update(data);
        int crc32 = (int) crc.getValue();
        // Header: protocol version byte, body size, CRC32 of the body
        byte[] result = new byte[9 + data.length];
        result[0] = (byte) 0x04;
        byte[] sizeBytes = BytesToIntUtil.intToByteArray(size);
        result[1] = sizeBytes[0];
        result[2] = sizeBytes[1];
        result[3] = sizeBytes[2];
        result[4] = sizeBytes[3];
        byte[] crcBytes = BytesToIntUtil.intToByteArray(crc32);
        result[5] = crcBytes[0];
        result[6] = crcBytes[1];
        result[7] = crcBytes[2];
        result[8] = crcBytes[3];
        System.arraycopy(data, 0, result, 9, data.length);
        return result;
    }
}
