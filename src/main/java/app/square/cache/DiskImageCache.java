/*
 * Stores bitmaps as PNG files in a size-bounded DiskLruCache directory, keyed by the MD5 hex
 * digest of the caller's key. The constructors pick a cache directory under external or internal
 * cache storage, create it, and open the cache with the app's version code and one file per entry.
 * Reads decode an entry's file into a mutable bitmap. Writes skip keys that are already present,
 * then compress into the editor's file and commit or abort. Failures are swallowed and reported as
 * false or null; when opening fails or clear has run, diskCache stays null and the cache
 * operations do nothing.
 */
package app.square.cache;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.bumptech.glide.disklrucache.DiskLruCache;

public class DiskImageCache {
    /**
     * 20 * 1024 * 1024 = 20,971,520 bytes; it is a mutable static, so changing it affects later
     * constructions that rely on the default.
     */
    public static int DEFAULT_CACHE_SIZE = 20 * 1024 * 1024;// 默认的硬盘缓存大小 20mb
    /**
     * This is null if opening threw or after clear(), and every cache method checks it before use.
     */
    public DiskLruCache diskCache;


    public DiskImageCache(final Context context) {
        this(context, "default", DEFAULT_CACHE_SIZE);
    }

    public DiskImageCache(final Context context, final String uniqueName) {
        this(context, uniqueName, DEFAULT_CACHE_SIZE);
    }

    public DiskImageCache(final Context context, int maxsize) {
        this(context, "default", maxsize);
    }

    public DiskImageCache(final Context context, final String uniqueName, final int diskCacheSize) {
        try {
            final File diskCacheDir = getDiskCacheDir(context, uniqueName);
            // The version code is passed as the app version, so DiskLruCache discards existing
            // entries when it changes; value count 1 is why entries are always read and written
            // through file index 0.
            diskCache = DiskLruCache.open(diskCacheDir, getAppVersion(context), 1, diskCacheSize);

        } catch (IOException e) {
            // Construction never fails to the caller; a failed open only leaves diskCache null.
            e.printStackTrace();
        }

    }

    public static File getDiskCacheDir(final Context context, final String uniqueName) {
        File cacheFile = getCacheDirectory(context, uniqueName);
        if (!cacheFile.exists())
        {
            // The result of mkdirs is ignored; if it fails, the later open reports the problem
            // through IOException.
            cacheFile.mkdirs();
        }
        return cacheFile;
    }

    public static File getCacheDirectory(final Context context, final String uniqueName) {
        // && binds tighter than ||, so the internal cache dir is used when storage is unmounted
        // and removable, or when getExternalCacheDir() returns null; an unmounted but
        // non-removable volume with a non-null external dir still uses external.
        final String cachePath = !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) &&
                Environment.isExternalStorageRemovable() ||
                context.getExternalCacheDir() == null
                ? context
                .getCacheDir().getPath()
                : context.getExternalCacheDir().getPath();
        return new File(cachePath + File.separator + uniqueName);
    }

    /**
     * MD5 yields 16 bytes, hence 32 hex characters; the fallback is the decimal String.hashCode,
     * which can be negative. A null key throws here.
     */
    public final String hashKey(final String key) {
        String cacheKey;
        try {
            final MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(key.getBytes());
            cacheKey = bytesToHex(mDigest.digest());
        } catch (final NoSuchAlgorithmException e) {
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    public final String bytesToHex(final byte[] bytes) {
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking turns a signed byte into 0..255, so -1 gives "ff"; a byte of 10 gives "a"
            // and is padded to "0a".
            final String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                builder.append('0');
            }
            builder.append(hex);
        }
        return builder.toString();
    }

    /**
     * Any exception, including one from a null key, is reported as false.
     */
    public boolean containsKey(final String key) {
        boolean containsKey = false;
        DiskLruCache.Value snapshot = null;
        try {
            if (diskCache != null) {
                final String cacheKey = hashKey(key);
                snapshot = diskCache.get(cacheKey);
            }
            containsKey = snapshot != null;
        } catch (final Exception e) {

        }
        return containsKey;
    }

    public Bitmap getBitmap(final String key) {
        Bitmap bitmap = null;
        final String cacheKey = hashKey(key);
        try {
            if (diskCache != null) {
                final DiskLruCache.Value snapshot = diskCache.get(cacheKey);
                if (snapshot != null) {
                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    // A mutable bitmap is requested so callers may draw into the decoded result.
                    options.inMutable = true;
                    // decodeFile returns null for an unreadable file, so a present but corrupt
                    // entry still yields null.
                    bitmap = BitmapFactory.decodeFile(snapshot.getFile(0).getPath(), options);
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public void remove(final String key) {
        if (diskCache != null) {
            try {
                final String cacheKey = hashKey(key);
                diskCache.remove(cacheKey);
            } catch (final Exception e) {
            }
        }

    }

    /**
     * A null bitmap writes nothing and the stream is returned untouched; PNG is lossless, so the
     * quality of 100 has no effect.
     */
    public final OutputStream writeBitmap(final Bitmap bitmap, final OutputStream outputStream) {
        if (bitmap != null) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                throw new IllegalStateException("PNG compress failed");
            }
        }
        return outputStream;
    }

    /**
     * After delete, the instance is permanently unusable because nothing reopens the cache.
     */
    public void clear() {
        try {
            if (diskCache != null) {
                diskCache.delete();
            }
        } catch (final Exception e) {

        }
        diskCache = null;
    }

    /**
     * An existing entry returns true without rewriting, so a new bitmap under the same key does
     * not replace the stored one.
     */
    public boolean putToDisk(final String key, final Bitmap bitmap) {
        final String cacheKey = hashKey(key);
        try {
            if (diskCache != null) {
                DiskLruCache.Value snapshot = diskCache.get(cacheKey);
                if (snapshot != null) {
                    return true;
                }
                // edit returns null while another edit of the same entry is open, which ends in
                // false.
                final DiskLruCache.Editor editor = diskCache.edit(cacheKey);
                if (editor != null) {
                    OutputStream outputStream = null;
                    try {
                        outputStream = new FileOutputStream(editor.getFile(0));
                        writeBitmap(bitmap, outputStream);
                        // The stream is closed before commit so the file is fully written when the
                        // entry becomes readable.
                        outputStream.close();
                    } catch (final Exception e) {
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (final IOException ignored) {
                            }
                        }
                        // Aborting discards the partial file, including after the
                        // IllegalStateException from a failed compress.
                        editor.abort();
                        return false;
                    }
                    if (outputStream != null) {
                        editor.commit();
                        return true;
                    } else {
                        editor.abort();
                    }
                }
            }
        } catch (final Exception ex) {
        }
        return false;
    }

    /**
     * This falls back to version 1 when package info cannot be read.
     */
    public final int getAppVersion(final Context context) {
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

}
