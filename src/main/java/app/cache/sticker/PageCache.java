package app.cache.sticker;

import android.content.Context;
import android.content.SharedPreferences;

import app.cache3.CacheManager;

/**
 * Page cache of the store requests: the page JSON goes to the disk cache under its key, and the
 * time it was saved to preferences under the same key.
 */
public final class PageCache {
    public static final PageCache INSTANCE = new PageCache();

    public static final String PREFS_NAME = "store_page_cache";

    /** The time the page under this key was saved, or -1 when none was. */
    public final long getCacheTime(Context context, String key) {
        if (key == null) {
            return -1L;
        }
        return prefs(context).getLong(key, -1L);
    }

    public final void save(Context context, String key, String json) {
        if (key == null) {
            return;
        }
        CacheManager.getInstance(context).put(key, json);
        prefs(context).edit().putLong(key, System.currentTimeMillis()).apply();
    }

    public final SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
