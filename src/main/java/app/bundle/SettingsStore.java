package app.bundle;

import android.content.Context;
import android.content.SharedPreferences;

/** The crash handler's own small store: the last version, crash times and counters. */
final class SettingsStore {

    static final String NAME = "crash_handler";
    static final String LAST_CRASH = "last_crash";
    static final String VERSION_NAME = "version_name";
    static final String VERSION_CODE = "version_code";
    static final String VERSION_TIME = "version_time";
    static final String PENDING = "pending_upload";

    private SettingsStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** Stores this version; true when it differs from the one stored before. */
    static boolean recordVersion(Context context, String versionName, int versionCode) {
        SharedPreferences prefs = prefs(context);
        boolean changed = prefs.getInt(VERSION_CODE, -1) != versionCode
                || !String.valueOf(versionName).equals(prefs.getString(VERSION_NAME, null));
        prefs.edit().putString(VERSION_NAME, String.valueOf(versionName)).putInt(VERSION_CODE, versionCode).commit();
        return changed;
    }

    /** When this version was first started. */
    static void saveTime(Context context, long time) {
        prefs(context).edit().putLong(VERSION_TIME, time).commit();
    }

    /** When the last crash happened. */
    static void recordTime(Context context, long time) {
        prefs(context).edit().putLong(LAST_CRASH, time).commit();
    }

    static long loadLong(Context context, String key, long def) {
        return prefs(context).getLong(key, def);
    }

    static int loadInt(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    static void saveInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }

    static void savePending(Context context, boolean pending) {
        prefs(context).edit().putBoolean(PENDING, pending).commit();
    }

    static boolean isPending(Context context) {
        return prefs(context).getBoolean(PENDING, false);
    }

    /** Whether the store can be written, so a report made now can be kept. */
    static boolean isAvailable(Context context) {
        return context.getFilesDir() != null;
    }
}
