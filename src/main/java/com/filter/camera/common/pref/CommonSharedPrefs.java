/*
 * Static helpers that read and write typed values in a named SharedPreferences file opened in
 * private mode, with the file name and a Context passed on each call. Reads go through getPrefs
 * and writes go through getEditor, committing with apply. The class keeps no state of its own, so
 * the Android framework holds all the data.
 */
package com.filter.camera.common.pref;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class CommonSharedPrefs {
    public static SharedPreferences.Editor getEditor(Context context, String prefsName) {
        return getPrefs(context, prefsName).edit();
    }

    public static int getInt(String prefsName, Context context, String key, int defaultValue) {
        return getPrefs(context, prefsName).getInt(key, defaultValue);
    }

    public static long getLong(String prefsName, Context context, String key, long defaultValue) {
        return getPrefs(context, prefsName).getLong(key, defaultValue);
    }

    public static Set<String> getStringSet(String prefsName, Context context, String key) {
        // A missing key gives null here, not an empty set.
        Set<String> orig = getPrefs(context, prefsName).getStringSet(key, null);
        if (orig != null) {
            // The stored set is copied into a new HashSet because Android does not allow changing
            // the set that getStringSet returns, so callers may change the copy freely.
            Set<String> strings = new HashSet<>();
            strings.addAll(orig);
            return strings;
        }
        return orig;
    }

    public static void putString(String prefsName, Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, and any
        // write failure is not reported to the caller.
        getEditor(context, prefsName).putString(key, value).apply();
    }

    public static void putBoolean2(String prefsName, Context context, String key, boolean value) {
        getEditor(context, prefsName).putBoolean(key, value).apply();
    }

    public static void putBoolean(String prefsName, Context context, String key, boolean value) {
        getEditor(context, prefsName).putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String prefsName, Context context, String key, boolean defaultValue) {
        return getPrefs(context, prefsName).getBoolean(key, defaultValue);
    }

    public static void putInt(String prefsName, Context context, String key, int value) {
        getEditor(context, prefsName).putInt(key, value).apply();
    }

    public static void remove2(String prefsName, Context context, String key) {
        getEditor(context, prefsName).remove(key).apply();
    }

    public static SharedPreferences getPrefs(Context context, String prefsName) {
        // MODE_PRIVATE limits the file to the calling app, and each name maps to its own
        // preferences file.
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static void putLong(String prefsName, Context context, String key, long value) {
        getEditor(context, prefsName).putLong(key, value).apply();
    }

    public static String getString(String prefsName, Context context, String key, final String defValue) {
        return getPrefs(context, prefsName).getString(key, defValue);
    }
}
