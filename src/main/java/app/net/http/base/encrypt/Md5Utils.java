/*
 * Hashes the given bytes with MD5 and returns the 16-byte digest as 32 lower-case hex characters,
 * two per byte, high nibble first.
 */
package app.net.http.base.encrypt;

import java.security.MessageDigest;

/** MD5 of request bodies, as lower-case hex. */
public final class Md5Utils {
    private Md5Utils() {
    }

    public static String getDataMd5(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // The 0xF mask drops sign bits: for b = -1, (b >> 4) & 0xF is 15, giving "f".
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, including a null array, returns an empty string instead of throwing.
            return "";
        }
    }
}
