package app.square.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The memory level of ImageCacheManager: bitmaps by key, bounded by their byte size.
 */
public class BitmapMemoryCache {

    public final LruCache<String, Bitmap> cache;

    public BitmapMemoryCache() {
        this((int) (Runtime.getRuntime().maxMemory() / 8 / 1024 / 1024));
    }

    /** @param sizeMb the most megabytes of bitmaps kept */
    public BitmapMemoryCache(int sizeMb) {
        cache = new LruCache<String, Bitmap>(Math.max(1, sizeMb) * 1024 * 1024) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public Bitmap get(String key) {
        return cache.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            cache.put(key, bitmap);
        }
    }

    public boolean contains(String key) {
        return key != null && cache.get(key) != null;
    }

    public void remove(String key) {
        cache.remove(key);
    }

    public void clear() {
        cache.evictAll();
    }
}
