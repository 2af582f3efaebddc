package app.pay.wechat;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/** Nonce and MD5 signature of a WeChat Pay request, keyed with the app secret of PayConfig. */
public final class PaySignUtils {
    private static final SecureRandom RANDOM = new SecureRandom();

    private PaySignUtils() {
    }

    public static String generateNonce() {
        return String.format(Locale.ROOT, "%032x", new BigInteger(128, RANDOM));
    }

    /** The parameters in key order as k=v joined by &, then &key=secret, MD5 in upper-case hex. */
    public static String sign(TreeMap<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        text.append("key=").append(PayConfig.INSTANCE.getAppSecret());
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            return String.format(Locale.ROOT, "%032x", new BigInteger(1, digest)).toUpperCase(Locale.ROOT);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
