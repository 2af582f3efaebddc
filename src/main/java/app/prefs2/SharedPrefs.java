package app.prefs2;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.camera.core.StringDecoder;

public class SharedPrefs {
    public static final String PREF_NAME;

    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        PREF_NAME = StringDecoder.decode("");
    }

    public static void put(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        EditorUtils.commit(editor);
    }

    public static String get(Context context, String key, Object defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        return prefs.getString(key, defaultValue + "");
    }

    public static class EditorUtils {
        public static final Method method = findMethod();

        public static Method findMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod(StringDecoder.decode(""));
            } catch (NoSuchMethodException ignored) {
                return null;
            }
        }

        // Invokes the looked-up editor method if it exists, otherwise falls back to commit().
        public static void commit(SharedPreferences.Editor editor) {
            try {
                if (null != method) {
                    method.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException ignored) {
            } catch (IllegalAccessException ignored) {
            } catch (InvocationTargetException ignored) {
            }
            editor.commit();
        }
    }
}
