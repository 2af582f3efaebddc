/*
 * Converts an int to four big-endian bytes, most significant first; for example, 258 gives 0, 0,
 * 1, 2.
 */
package app.net.client.id.util;

public class ByteUtils {


    public static byte[] intToBytes(int n) {
        byte[] b = new byte[4];
        b[3] = (byte) (n%256);
        b[2] = (byte) ((n>>8)%256);
        b[1] = (byte) ((n>>8>>8)%256);
        b[0] = (byte) ((n>>8>>8>>8)%256);
        return b;
    }
}
