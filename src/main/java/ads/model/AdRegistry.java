/*
 * Three static concurrent maps, all filled by register: unit id to type, unit id to origin, and
 * type back to unit id. The reverse map keeps only the latest unit id for a type. context is not
 * used. ConcurrentHashMap rejects null keys and values, so registering with any null argument
 * throws. Lookups of unknown keys return null.
 */
package ads.model;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdRegistry {
    public static final Map<String, String> keyToValue = new ConcurrentHashMap<>();
    public static final Map<String, String> keyToFirst = new ConcurrentHashMap<>();
    public static final Map<String, String> valueToKey = new ConcurrentHashMap<>();

    public static String getFirst(String keyVal) {
        return keyToFirst.get(keyVal);
    }

    public static String getKeyForValue(String adUnitId) {
        return valueToKey.get(adUnitId);
    }

    public static void register(Context context, String origin, String unitId, String type) {
        keyToValue.put(unitId, type);
        keyToFirst.put(unitId, origin);
        valueToKey.put(type, unitId);
    }

    public static String getValue(String adUnitId) {
        return keyToValue.get(adUnitId);
    }

}
