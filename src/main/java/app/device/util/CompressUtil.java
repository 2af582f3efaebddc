package app.device.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

public class CompressUtil {

    public static byte[] deflate(final byte[] src, int from, int length) {
        Deflater def = new Deflater(Deflater.BEST_COMPRESSION, true);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DeflaterOutputStream dos = new DeflaterOutputStream(bos, def);
        try {
            dos.write(src, from, length);
            dos.finish();
            dos.flush();
        } catch (Exception ignored) {
        } finally {
            try {
                dos.close();
            } catch (IOException ignored) {
            }
            def.end();
        }

        return bos.toByteArray();
    }

    public static byte[] deflate(final byte[] src) {
        return deflate(src, 0, src.length);
    }
}
