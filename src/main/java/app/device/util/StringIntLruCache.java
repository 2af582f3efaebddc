package app.device.util;

import android.util.LruCache;

/**
 * A least-recently-used cache from names to int values.
 */
public class StringIntLruCache extends LruCache<String, Integer> {
    public StringIntLruCache(int maxSize) {
        super(maxSize);
    }
}
