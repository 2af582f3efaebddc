/*
 * Keeps decoded bitmaps in memory under string names behind one lazily created shared instance, so
 * repeat lookups skip decoding again.
 */
package app.bitmap;

import android.graphics.Bitmap;

import java.util.HashMap;

public class BitmapCache {
    public static BitmapCache instance;
    public HashMap<String, Bitmap> cache;

    public BitmapCache() {
        if (cache == null) {
            cache = new HashMap<String, Bitmap>();
        }
    }

    /**
     * Creates the instance on first call with no locking, so it assumes callers run on one thread.
     */
    public static BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }

        return instance;
    }

    public Bitmap get(String name) {
        return cache.get(name);
    }

    /**
     * The first bitmap stored under a name wins; later puts with the same name are ignored until
     * that entry is gone.
     */
    public void put(String name, Bitmap bitmap) {
        if (get(name) == null) {
            cache.put(name, bitmap);
        }
    }
}
