/*
 * Static helpers that read and write int values in a named preferences file through the pooled
 * PrefsProvider, preferring the application context.
 */
package app.prefs3;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.cache.PrefsProvider;

@Deprecated
public class PreferenceHelper {

  public static int getInt(String fileName, Context context, String key, int defValue) {
    return getPrefs(context, fileName).getInt(key, defValue);
  }

  public static void putInt(String fileName, Context context, String key, int value) {
    SharedPreferences.Editor editor = getPrefs(context, fileName).edit();
    editor.putInt(key, value);
    // apply() updates the cache at once and writes the file later on the provider's executor
    // thread.
    editor.apply();
  }

  /**
   * btFile names the preferences file passed to obtain().
   */
  public static SharedPreferences getPrefs(Context context, String btFile) {
    Context appContext = context.getApplicationContext();
    if (appContext == null) {
      appContext = context;
    }
    return PrefsProvider.obtain(appContext, btFile, Context.MODE_PRIVATE);
  }
}
