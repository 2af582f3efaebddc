package app.settings;

import android.content.SharedPreferences;
import app.common.util.AppInfoFacade;
import app.camera.core.StringDecoder;
import app.info.VersionInfo;

public class PrefsStore {
    public static final String PREFS_NAME = VersionInfo.getPrefix() + StringDecoder.decode("");

    public static SharedPreferences getPrefs() {
        return app.prefs.PrefsStore.getPreferences(AppInfoFacade.getContext(),PREFS_NAME);
    }

    public static SharedPreferences.Editor getPrefsEditor() {
        return app.prefs.PrefsStore.getPreferences(AppInfoFacade.getContext(),PREFS_NAME).edit();
    }
    public static SharedPreferences getDefaultPrefs() {
        return app.prefs.PrefsStore.getPreferences(AppInfoFacade.getContext(),StringDecoder.decode(""));
    }
    public static SharedPreferences.Editor getDefaultEditor() {
        return app.prefs.PrefsStore.getPreferences(AppInfoFacade.getContext(),StringDecoder.decode("")).edit();
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getPrefsEditor();
        editor.putBoolean(key, value);
        editor.apply();
    }
    public static boolean getBoolean(String key, boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }
    public static boolean getDefaultBoolean(String key, boolean 默认值) {
        return getDefaultPrefs().getBoolean(key, 默认值);
    }
    public static void putDefaultBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getDefaultEditor();
        editor.putBoolean(key, value);
        editor.apply();
    }
    public static void putIntTo(String key, int value, SharedPreferences.Editor 编辑) {
        编辑.putInt(key, value);
    }
    public static void putInt(String key, int value) {
        SharedPreferences.Editor editor = getPrefsEditor();
        editor.putInt(key, value);
        editor.apply();
    }
    public static int getInt(String key, int defaultValue) {
        return getPrefs().getInt(key, defaultValue);
    }
    public static void putLong(String key, long value) {
        SharedPreferences.Editor editor = getPrefsEditor();
        editor.putLong(key, value);
        editor.apply();
    }
    public static void putLongDefault(String key, long value) {
        SharedPreferences.Editor editor = getDefaultEditor();
        editor.putLong(key, value);
        editor.apply();
    }
    public static long getLong(String key, long defaultValue) {
        return getPrefs().getLong(key, defaultValue);
    }
    public static long getDefaultLong(String key, long defaultValue) {
        return getDefaultPrefs().getLong(key, defaultValue);
    }
}
