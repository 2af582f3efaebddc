/*
 * Remembers, per package name, the version code of the offer whose download was last started, in
 * the "update_downloads" preferences behind one shared instance. add overwrites any earlier
 * version for that package, and contains is true only for the exact version stored.
 */
package app.cache.download;

import android.content.Context;
import android.content.SharedPreferences;

/** The offers whose download was started: a package at one version each. */
public class PrefStore {
    public static PrefStore instance;

    public final SharedPreferences prefs;

    public PrefStore(Context context) {
        prefs = context.getSharedPreferences("update_downloads", Context.MODE_PRIVATE);
    }

    public static synchronized PrefStore getInstance(Context context) {
        if (instance == null) {
            instance = new PrefStore(context.getApplicationContext());
        }
        return instance;
    }

    public static Entry getStore(DownloadInfo info) {
        return new Entry(info.packageName, info.flags);
    }

    public void add(Entry entry) {
        prefs.edit().putInt(entry.packageName, entry.versionCode).commit();
    }

    public boolean contains(Entry entry) {
        // -1 is the default for a package never added, so an Entry whose version code is -1 also
        // counts as contained.
        return prefs.getInt(entry.packageName, -1) == entry.versionCode;
    }

    public static class Entry {
        public final String packageName;
        public final int versionCode;

        public Entry(String packageName, int versionCode) {
            this.packageName = packageName;
            this.versionCode = versionCode;
        }
    }
}
