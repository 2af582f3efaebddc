package app.common.util.device;

import java.nio.charset.StandardCharsets;

/**
 * Hidden-string class for byte-encoded literals: decodes nothing, it hands the bytes back as they
 * are (one char per byte).
 */
public class ByteDecoder {
    public static String decode(byte[] data) {
        return new String(data, StandardCharsets.ISO_8859_1);
    }
}
