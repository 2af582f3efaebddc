/*
 * Parses UTF-8 bytes as a JSON object and returns it re-serialized, or the text "null" if parsing
 * fails.
 */
package app.net.http.client.codec;

import org.json.JSONObject;

public class JsonUtil {
    public static String toJsonString(byte[] bs) {
        JSONObject obj = null;
        try {
            obj = new JSONObject(new String(bs, "utf-8"));
        } catch (Exception e) {
        }
        if (obj != null) {
            return obj.toString();
        }
        return "null";
    }
}
