package base.storage.core.kv;

import android.content.Context;
import android.content.SharedPreferences;

import app.common.util.AppInfoFacade;

/** Named key-value stores kept in the app's shared preferences. */
public final class NamedPrefs {

    private NamedPrefs() {
    }

    public static Prefs getPrefs(String name) {
        return new Prefs(AppInfoFacade.getContext().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public static final class Prefs {
        private final SharedPreferences preferences;

        Prefs(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public boolean getBoolean(String key, boolean defaultValue) {
            return preferences.getBoolean(key, defaultValue);
        }

        public void putBoolean(String key, boolean value) {
            preferences.edit().putBoolean(key, value).apply();
        }
    }
}
