/*
 * Builds a key=value query string from a parameter map, then signs or verifies it with HmacUtil
 * using a secret key and UTF-8. Both sign and verify first remove the "signature" entry from the
 * caller's own map, so the map is changed and the signature is never part of the signed text.
 */
package app.camera;

import com.google.common.base.Charsets;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class SignedParams {
    /**
     * Entries follow the map's iteration order with no encoding, so signer and verifier need maps
     * that iterate alike. For example, {a=1, b=2} gives a=1&b=2, and a null map gives "".
     */
    public static String toQueryString(final Map<String, String> params) {
        if (params == null) {
            return "";
        }
        final StringBuffer sb = new StringBuffer();
        for (final Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        String queryString = sb.toString();
        // Drops the separator added after the last entry; an empty map yields "".
        if (queryString.endsWith("&")) {
            queryString = StringUtils.removeEnd(queryString, "&");
        }
        return queryString;
    }

    public static boolean verify(final Map<String, String> params, final String secretKey, final String signature)
            throws IllegalArgumentException {
        params.remove("signature");
        return HmacUtil.verify(toQueryString(params), Charsets.UTF_8, secretKey, signature);
    }

    public static String sign(final Map<String, String> params, final String secretKey)
            throws IllegalArgumentException, IllegalAccessException {
        params.remove("signature");
        return HmacUtil.sign(toQueryString(params), Charsets.UTF_8, secretKey);
    }
}
