package app.device.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.camera.core.StringDecoder;

@Deprecated
public class PrefsHelper2 {

    // Decoded at class load; the result is not used.
    static {
        StringDecoder.decode("GxBDNgUABFcwARsQQ2g=");
    }

    public static boolean getBoolean(Context context, String key, boolean defVal) {
        return getPrefs(context).getBoolean(key, defVal);
    }

    public static String getString(Context context, String key, String defVal) {
        return getPrefs(context).getString(key, defVal);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static SharedPreferences getPrefs(Context context) {
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }
        return appContext.getSharedPreferences(StringDecoder.decode("CARNMB8NC1IwAw=="), 4);
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(key, value);
        editor.commit();
    }

}
