package app.info2;

import app.camera.core.PrefsHelper;

/** The OAID provider's state, kept in the preferences that the app gives the OAID facade at its init. */
public final class PrefsStore {

    public static PrefsHelper prefs;

    private PrefsStore() {
    }

    public static boolean hasKey(String key) {
        return prefs != null && prefs.hasKey(key);
    }

    public static long getLong(String key, long def) {
        return prefs == null ? def : prefs.getLong(key, def);
    }

    public static void putLong(String key, long value) {
        if (prefs != null) {
            prefs.putLong(key, value);
        }
    }
}
