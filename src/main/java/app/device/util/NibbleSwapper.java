package app.device.util;

public class NibbleSwapper {

    public static byte[] swapNibbles(byte[] bytes) {

        byte[] swapped = new byte[bytes.length];

        for (int i = 0; i < bytes.length; i++) {

            byte byt = bytes[i];

            byte high = (byte) ((byt >> 4) & 0xF);
            byte low = (byte) (byt & 0xF);

            swapped[i] = (byte) (high | (low << 4));
        }

        return swapped;
    }

    public static String decodeString(byte[] bytes) {
        return new String(swapNibbles(bytes));
    }

    /** Hidden strings stay encoded here: the bytes come back as they are, one char each. */
    public static String decode(byte[] bytes) {
        return new String(bytes, java.nio.charset.StandardCharsets.ISO_8859_1);
    }
}
