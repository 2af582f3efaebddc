package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All values live in one private preferences file shared by every caller, so keys must be unique
 * across the app.
 */
public class PrefsUtils {
  public static SharedPreferences getPrefs(Context context) {
    return context.getSharedPreferences("nox_pref", Context.MODE_PRIVATE);
  }

  public static void putInt(Context context, String key, int value) {
    SharedPreferences pref = getPrefs(context);
    SharedPreferences.Editor editor = pref.edit();
    editor.putInt(key, value);
    // apply() writes asynchronously; a read right after still sees the new value from the
    // in-memory copy.
    editor.apply();
  }

  public static int getInt(Context context, String key, int def) {
    return getPrefs(context).getInt(key, def);
  }

  public static long getLong(Context context, String key, long def) {
    return getPrefs(context).getLong(key, def);
  }

  public static void putLong(Context context, String key, long value) {
    SharedPreferences pref = getPrefs(context);
    SharedPreferences.Editor editor = pref.edit();
    editor.putLong(key, value);
    editor.apply();
  }
}
