/*
 * Splits an order string on & into key/value fields, cutting each pair at its first = and
 * stripping one pair of surrounding quotes from the value.
 */
package app.pay.core;

import java.util.HashMap;
import java.util.Map;

/** Reads an Alipay order string (k=v joined by &, values may be quoted) into its fields. */
public final class AdapterMap {
    private AdapterMap() {
    }

    public static Map<String, String> recyclerMap(String orderInfo) {
        Map<String, String> fields = new HashMap<>();
        if (orderInfo == null) {
            return fields;
        }
        for (String pair : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            // Skips pairs with no = or an empty key; a repeated key keeps its last value.
            if (eq <= 0) {
                continue;
            }
            String value = pair.substring(eq + 1);
            // For example, subject="pen" gives pen; a lone quote character is kept as is.
            if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            fields.put(pair.substring(0, eq), value);
        }
        return fields;
    }
}
