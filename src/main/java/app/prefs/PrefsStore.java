/*
 * Wraps Android SharedPreferences files, opened in MODE_PRIVATE through getPreferences, with
 * static one-call helpers for each value type. Single-value writes, remove and clear go through
 * apply, which updates the in-memory copy at once and writes to disk in the background. putBundle
 * and putMap use commit, which writes synchronously on the calling thread, and they ignore its
 * boolean result. Reads pass the caller's default straight through, except getStringSet, which
 * returns null when the key is absent.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.Map;
import java.util.Set;

public class PrefsStore {
    public static void putString(Context context, String filename, String key, String value) {
        SharedPreferences.Editor editor = getPreferences(context, filename).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String getString(Context context, String filename, String key, String defaultValue) {
        return getPreferences(context, filename).getString(key, defaultValue);
    }

    public static void putInt(Context context, String filename, String key, int value) {
        SharedPreferences.Editor editor = getPreferences(context, filename).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * The set is stored as given; nothing here copies it.
     */
    public static void putStringSet(Context context, String filename, String key, Set<String> values) {
        SharedPreferences.Editor editor = getPreferences(context, filename).edit();
        editor.putStringSet(key, values);
        editor.apply();
    }

    public static void putBoolean(Context context, String filename, String key, boolean value) {
        SharedPreferences.Editor editor = getPreferences(context, filename).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void putLong(Context context, String filename, String key, long value) {
        SharedPreferences.Editor editor = getPreferences(context, filename).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void putFloat(Context context, String filename, String key, float value) {
        SharedPreferences.Editor editor = getPreferences(context, filename).edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public static void remove(Context context, String filename, String key) {
        SharedPreferences.Editor editor = getPreferences(context, filename).edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * Removes every key in the named file, not just those written through this class.
     */
    public static void clear(Context context, String filename) {
        SharedPreferences.Editor editor = getPreferences(context, filename).edit();
        editor.clear();
        editor.apply();
    }

    public static int getInt(Context context, String filename, String key, int defaultValue) {
        return getPreferences(context, filename).getInt(key, defaultValue);
    }

    /**
     * The default is fixed at null, so callers must handle an absent key themselves.
     */
    public static Set<String> getStringSet(Context context, String filename, String key) {
        return getPreferences(context, filename).getStringSet(key, null);
    }

    public static boolean getBoolean(Context context, String filename, String key, boolean defaultValue) {
        return getPreferences(context, filename).getBoolean(key, defaultValue);
    }

    public static long getLong(Context context, String filename, String key, long defaultValue) {
        return getPreferences(context, filename).getLong(key, defaultValue);
    }

    public static float getFloat(Context context, String filename, String key, float defaultValue) {
        return getPreferences(context, filename).getFloat(key, defaultValue);
    }

    public static Map<String, ?> getAll(Context context, String filename) {
        return getPreferences(context, filename).getAll();
    }

    public static boolean contains(Context context, String filename, String key) {
        return getPreferences(context, filename).contains(key);
    }

    /**
     * Only Integer, String, Long, Float and Boolean values are copied. Any other type, such as a
     * Double or an array, is skipped, and so is a null value, since it fails every instanceof
     * test. For example, a bundle holding a=1 and b=2.0 (double) writes only a. A skipped key
     * keeps its old stored value.
     */
    public static void putBundle(Context context, String filename, Bundle values) {
        SharedPreferences.Editor editor = getPreferences(context, filename).edit();
        for (String key : values.keySet()) {
            Object obj = values.get(key);
            if (obj instanceof Integer) {
                editor.putInt(key, ((Integer) obj).intValue());
            } else if (obj instanceof String) {
                editor.putString(key, (String) obj);
            } else if (obj instanceof Long) {
                editor.putLong(key, ((Long) obj).longValue());
            } else if (obj instanceof Float) {
                editor.putFloat(key, ((Float) obj).floatValue());
            } else if (obj instanceof Boolean) {
                editor.putBoolean(key, ((Boolean) obj).booleanValue());
            }
        }
        editor.commit();
    }

    /**
     * Every key and value is cast to String. A non-String entry throws ClassCastException before
     * commit runs, so none of the edits collected so far reach the file.
     */
    public static void putMap(Context context, String filename, Map values) {
        SharedPreferences.Editor editor = getPreferences(context, filename).edit();
        for (Object key : values.keySet()) {
            editor.putString((String) key, (String) values.get(key));
        }
        editor.commit();
    }

    /**
     * The application context is preferred; the given context is used only when
     * getApplicationContext returns null. PrefsClient's fallback reads go through this method, so
     * they open the same file as these helpers.
     */
    public static final SharedPreferences getPreferences(Context context, String filename) {
        Context target = context.getApplicationContext();
        if (target == null) {
            target = context;
        }
        return target.getSharedPreferences(filename, Context.MODE_PRIVATE);
    }
}
