/*
 * The key and the text are both turned into bytes with the caller's charset; verify recomputes the
 * signature and compares it with the given one.
 */
package app.camera;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;

/**
 * HMAC-SHA256 signature of a text, as lower-case hex, for SignedParams.
 */
public final class HmacUtil {

    public static String sign(String data, Charset charset, String secretKey) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secretKey.getBytes(charset), "HmacSHA256"));
            return Hex.encodeHexString(mac.doFinal(data.getBytes(charset)));
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            // Checked setup failures become an unchecked IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }

    public static boolean verify(String data, Charset charset, String secretKey, String signature) {
        // Compares the bytes with MessageDigest.isEqual; the comparison is case-sensitive, so an
        // upper-case hex signature fails.
        return signature != null && MessageDigest.isEqual(sign(data, charset, secretKey).getBytes(charset), signature.getBytes(charset));
    }
}
