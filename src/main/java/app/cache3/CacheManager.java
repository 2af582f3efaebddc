/*
 * Wraps a Glide DiskLruCache that stores one string per key, up to 10 MB, in a STORE_CACHE folder
 * under the external cache directory or else the internal one. Callers share one instance built by
 * getInstance, and close clears it so the next call builds a new one. When a read or write throws,
 * the whole cache is deleted and reopened empty. If opening fails, diskLruCache is left null.
 */
package app.cache3;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;

/**
 * 磁盘缓存
 */
public class CacheManager {
    /**
     * Passed to DiskLruCache.open as the app version. The library discards stored entries when the
     * journal was written with a different version.
     */
    public int appVersion = 1;
    public DiskLruCache diskLruCache;
    public File cacheDir;
    public static CacheManager instance;


    public CacheManager(Context context) {
        try {
            this.cacheDir = getCacheFile(context,"STORE_CACHE");
            initDiskCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the context from the first call is used. Contexts passed in later are ignored until
     * close resets instance to null.
     */
    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager(context);
                }
            }
        }
        return instance;
    }

    public void close() {
        if (diskLruCache != null) {
            try {
                diskLruCache.close();
            } catch (IOException localIOException) {
            }
        }
        instance = null;
    }

    /** Deletes every cached entry, then opens an empty cache in the same directory. */
    public void clear() {
        if (diskLruCache != null) {
            try {
                diskLruCache.delete();
            } catch (IOException ignored) {
            }
        }
        initDiskCache();
    }

    public final File getCacheFile(Context context, String cacheName) {
        String cachePath;
        try {
            // The external cache is used when storage is mounted or not removable. Any exception,
            // such as from a null external cache directory, falls back to the internal cache
            // directory.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    || !Environment.isExternalStorageRemovable()) {
                cachePath = context.getExternalCacheDir().getPath();
            } else {
                cachePath = context.getCacheDir().getPath();
            }

        } catch (Exception e) {
            cachePath = context.getCacheDir().getPath();
            e.printStackTrace();
        }
        return new File(cachePath + File.separator + cacheName);
    }

    public String getCachePath() {
        if (cacheDir != null && cacheDir.exists()) {
            return cacheDir.getAbsolutePath();
        }
        return null;
    }

    /**
     * 写入缓存
     *
     * @param key   缓存的key
     * @param value 缓存的内容
     */
    public void put(String key, String value) {
        DiskLruCache.Editor edit = null;
        try {
            edit = diskLruCache.edit(key);
            // The library returns null while another edit of the same key is in progress, so this
            // write is dropped.
            if (edit == null) return;
            boolean writeResult = writeToEditor(value, edit);
            if (writeResult) {
                edit.commit();
                // Flushing right after the commit writes the journal record to disk.
                diskLruCache.flush();
            } else {
                edit.abort();
            }
        } catch (IOException e) {
            // An I/O failure wipes and reopens the whole cache, then aborts the editor. Errors
            // from the abort are swallowed.
            try {
                diskLruCache.delete();
                initDiskCache();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            try {
                if (edit != null) {
                    edit.abort();
                }
            } catch (IOException e1) {

            }
        }
    }

    public final boolean writeToEditor(String value, DiskLruCache.Editor editor)
            throws IOException {
        // Index 0 is the only slot, because initDiskCache opens the cache with one value per
        // entry.
        editor.set(0, value);
        return true;
    }

    /**
     * 根据key获取content
     *
     * @return 获取到的缓存
     **/
    public String get(String key) {
        String content = null;
        DiskLruCache.Value snapshot = null;
        try {
            snapshot = diskLruCache.get(key);
            if (snapshot == null) {
                return null;
            }
            content = snapshot.getString(0);
        } catch (Exception e) {
            try {
                diskLruCache.delete();
                initDiskCache();
            }catch (Exception e1){

            }
            e.printStackTrace();
        }
        return content;
    }

    public final void initDiskCache() {
        try {
            // One value per entry and a size limit of 10 * 1024 * 1024 = 10,485,760 bytes. Past
            // that limit, the least recently used entries are evicted.
            diskLruCache = DiskLruCache.open(cacheDir, appVersion, 1, 10 * 1024 * 1024);
        }catch (Exception e){
            diskLruCache = null;
            e.printStackTrace();
        }
    }
}
