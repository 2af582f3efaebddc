/*
 * Small static helpers for building lists, joining strings and testing for empty values.
 */
package app.config.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

import app.camera.core.StringDecoder;

public class StringUtils {

    @SafeVarargs
    public static <T> ArrayList<T> asList(T... args) {
        // Null or zero arguments give null, not an empty list.
        if (args == null || args.length == 0) {
            return null;
        }
        ArrayList<T> result = new ArrayList<>(args.length);
        result.addAll(Arrays.asList(args));
        return result;
    }

    public static String join(String separator, String... args) {
        // An empty separator returns "" even when arguments exist; null elements are appended as
        // "null".
        if (args == null || separator.length() == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < args.length; i++) {
            builder.append(args[i]);
            if (i != (args.length - 1)) {
                builder.append(separator);
            }
        }
        return builder.toString();
    }

    public static boolean isNullOrEmpty(String args) {
        // Besides null or empty input, one fixed literal, matched ignoring case, also counts as
        // empty.
        return TextUtils.isEmpty(args) || StringDecoder.decode("Dx9VOQ==").equalsIgnoreCase(args);
    }
}
