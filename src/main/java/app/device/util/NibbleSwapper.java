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
}
