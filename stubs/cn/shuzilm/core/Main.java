// Stand-in for the Shuzilm (数盟) device-identity SDK (not served by any registry): the query id is
// derived on the device from ANDROID_ID, the app key, the store and the data set, so the same
// device and settings always give the same id; no network.
package cn.shuzilm.core;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public final class Main {

    private static String appKey;
    private static final Map<String, String> config = new TreeMap<>();
    private static final Map<String, String> data = new TreeMap<>();

    private Main() {
    }

    public static synchronized void init(Context context, String key) {
        appKey = key;
    }

    public static synchronized void setConfig(String key, String value) {
        config.put(key, value);
    }

    /** 0 when stored, -1 before init. */
    public static synchronized int setData(String key, String value) {
        if (appKey == null) {
            return -1;
        }
        data.put(key, value);
        return 0;
    }

    public static synchronized String getQueryID(Context context, String store, String id) {
        if (appKey == null) {
            return null;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = androidId + "|" + appKey + "|" + store + "|" + id + "|" + config + "|" + data;
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
    }

    public static Map getQueryID(Context context, String store, String id, int type, Listener listener) {
        String queryId = getQueryID(context, store, id);
        Map<String, String> result = new HashMap<>();
        result.put("queryID", queryId);
        if (listener != null) {
            listener.handler(queryId);
        }
        return result;
    }

    public static Map onEvent(Context context, String store, String event, int type, Listener listener) {
        Map<String, String> result = new HashMap<>();
        result.put("event", event);
        result.put("queryID", getQueryID(context, store, null));
        if (listener != null) {
            listener.handler(result.get("queryID"));
        }
        return result;
    }
}
