/*
 * Keeps a static two-level bitmap cache, with a BitmapMemoryCache in front of a DiskImageCache.
 * init must supply a Context and build both caches first; until then, and after delete, get
 * returns null and put, putSync and remove do nothing. Reads try memory, fall back to disk and
 * copy disk hits into memory. Writes go to memory immediately, and to disk either on the calling
 * thread or on a background task.
 */
package app.square.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import bolts.Task;

public class ImageCacheManager {
    public static BitmapMemoryCache memoryCache;
    public static DiskImageCache diskCache;

    public static int memoryCacheSizeMb = 64;
    /**
     * This is converted to bytes as 1024 * 1024 * 1024 = 1,073,741,824, which still fits in an
     * int; 2048 would overflow.
     */
    public static int diskCacheSizeMb = 1024;
    public static String diskCacheName = "cut_cache";
    public static Context context;


    public static void initCaches() {
        initDiskCache();
        initMemoryCache();
    }

    public static void init(Context context) {
        ImageCacheManager.context = context;
        initCaches();
    }

    /**
     * A size of zero or less, or an empty name, makes DiskImageCache use its 20 MB or "default"
     * value instead.
     */
    public static void initDiskCache() {
        if (diskCacheSizeMb > 0 && !TextUtils.isEmpty(diskCacheName)) {
            diskCache = new DiskImageCache(context, diskCacheName, diskCacheSizeMb * 1024 * 1024);
        } else if (diskCacheSizeMb > 0) {
            diskCache = new DiskImageCache(context, diskCacheSizeMb * 1024 * 1024);
        } else if (!TextUtils.isEmpty(diskCacheName)) {
            diskCache = new DiskImageCache(context, diskCacheName);
        } else {
            diskCache = new DiskImageCache(context);
        }
    }

    public static void initMemoryCache() {
        if (memoryCacheSizeMb > 0) {
            memoryCache = new BitmapMemoryCache(memoryCacheSizeMb);
        } else {
            memoryCache = new BitmapMemoryCache();
        }
    }

    /**
     * 删除所有数据
     */
    public static void delete() {

        // Both caches are cleared only when both exist, but both references are nulled either way.
        if (memoryCache != null && diskCache != null) {
            memoryCache.clear();
            diskCache.clear();
        }
        memoryCache = null;
        diskCache = null;
    }

    /**
     * 获取数据的方法
     * 流程是 在内存获取
     * null 在硬盘获取
     * 非 null 在内存添加
     */
    public static Bitmap get(String key) {
        if (key == null) {
            return null;
        }
        if (memoryCache == null || diskCache == null) {
            return null;
        }
        Bitmap bitmap = memoryCache.get(key);

        if (bitmap == null) {
            bitmap = diskCache.getBitmap(key);
            if (bitmap != null) {
                memoryCache.put(key, bitmap);
            }
            return bitmap;
        } else {
            // A recycled bitmap in memory is reloaded from disk and the fresh copy replaces it in
            // memory.
            if (bitmap.isRecycled()) {
                bitmap = diskCache.getBitmap(key);
                if (bitmap != null) {
                    memoryCache.put(key, bitmap);
                }
            }
        }
        return bitmap;
    }

    public static void putSync(String filePath, Bitmap bitmap) {
        if (memoryCache == null || diskCache == null) {
            return;
        }
        memoryCache.put(filePath, bitmap);
        diskCache.putToDisk(filePath, bitmap);

    }

    public static void put(final String key, final Bitmap bitmap) {
        if (memoryCache == null || diskCache == null) {
            return;
        }
        memoryCache.put(key, bitmap);
        // The disk write runs off the calling thread and its result is dropped, so callers cannot
        // tell whether it was stored.
        Task.callInBackground(() -> diskCache.putToDisk(key, bitmap) ? true : false)
                .continueWith(task -> null, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Unlike get and put, this works with only one cache present.
     */
    public static boolean contains(String s) {
        if (memoryCache != null && memoryCache.contains(s)) {
            return true;
        }
        return diskCache != null && diskCache.containsKey(s);
    }

    public static void remove(final String key) {
        if (memoryCache == null || diskCache == null) {
            return;
        }
        memoryCache.remove(key);
        diskCache.remove(key);
    }
}
