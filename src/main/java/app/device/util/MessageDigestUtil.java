package app.device.util;

import app.camera.core.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class MessageDigestUtil {

    // Decoded at class load; the results are not used.
    static {
        StringDecoder.decode("LC4M");
        StringDecoder.decode("MiJ4ZA==");
    }

    public static byte[] digest(String algName, byte[] bytes) {
        try {
            MessageDigest instance = MessageDigest.getInstance(algName);
            instance.update(bytes);
            return instance.digest();
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] digest(String algName, InputStream inputStream) {
        byte[] buffer = new byte[1024];
        try {
            MessageDigest instance = MessageDigest.getInstance(algName);
            int read;
            do {
                read = inputStream.read(buffer);
                if (read > 0) {
                    instance.update(buffer, 0, read);
                }
            } while (read != -1);
            return instance.digest();
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] digest(String algName, File file) {
        byte[] result = null;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            result = digest(algName, fileInputStream);
        } catch (Exception ignored) {

        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception ignored) {

                }
            }
        }
        return result;
    }
}
