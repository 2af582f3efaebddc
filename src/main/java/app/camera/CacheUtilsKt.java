/*
 * Gathers the app's cache folder paths, totals their size on disk into a readable string, and
 * clears them, optionally on a background thread. listCacheDirs is the single source of the four
 * cache folder paths, and both getCacheSize and clearCache walk it. Both also take in the store
 * root from getStoreRoot. clearCache only touches the store root when asked to. getDirSize and
 * formatSize turn the folders into a byte count and then a label.
 */
package app.camera;

import android.content.Context;

import bolts.Task;

import com.bumptech.glide.Glide;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;

import app.square.cache.DiskImageCache;
import app.square.cache.ImageCacheManager;
import app.cache3.CacheManager;
import app.ui.page.camera.storage.StorageUtils;
import app.ui.page.editor.camera.RId;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class CacheUtilsKt {
    /**
     * Mask bit 4 marks the callback as omitted, so it becomes null; the boolean is always passed
     * through.
     */
    public static void clearCacheAsync$default(Context context, boolean z, Function0 callback2, int i, Object obj) {
        if ((i & 4) != 0) {
            callback2 = null;
        }
        clearCacheAsync(context, z, callback2);
    }

    public static final void clearCacheAsync(final Context context, final boolean z, final Function0<Unit> callback2) {
        // The callback runs on the bolts background thread that runs clearCache, not on the
        // caller's thread.
        Task.callInBackground(() -> clearCache(context, z, callback2));
    }

    /**
     * Hands each path to RId.Companion.deleteFile first, then the store root if z is true, then
     * clears the CacheManager instance, and only after all of that invokes the callback.
     */
    public static final Unit clearCache(Context context, boolean z, Function0 callback2) {
        Iterator<String> it = listCacheDirs(context).iterator();
        while (it.hasNext()) {
            RId.Companion.deleteFile(it.next(), true);
        }
        if (z) {
            RId.Companion.deleteFile(getStoreRoot(context), true);
        }
        CacheManager.getInstance(context).clear();
        // With no callback the result is null; otherwise it is Unit.
        if (callback2 == null) {
            return null;
        }
        callback2.invoke();
        return Unit.INSTANCE;
    }

    /**
     * A null path from any source becomes "", so the list always has exactly four non-null
     * entries.
     */
    public static final List<String> listCacheDirs(Context context) {
        String frontCamera;
        String str;
        String str2 = "";
        String downloadPath = CacheManager.getInstance(context).getCachePath();
        if (downloadPath == null) {
            downloadPath = str2;
        }
        File photoCacheDir = Glide.getPhotoCacheDir(context);
        if (photoCacheDir == null || (frontCamera = photoCacheDir.getAbsolutePath()) == null) {
            frontCamera = str2;
        }
        String frontCamera2 = StorageUtils.getImageCacheDir(context);
        if (frontCamera2 == null) {
            frontCamera2 = str2;
        }
        File diskCacheDir = DiskImageCache.getDiskCacheDir(context, ImageCacheManager.diskCacheName);
        if (!(diskCacheDir == null || (str = diskCacheDir.getAbsolutePath()) == null)) {
            str2 = str;
        }
        return CollectionsKt.listOf(new String[]{downloadPath, frontCamera, frontCamera2, str2});
    }

    /**
     * The null check never filters anything here, because listCacheDirs has already replaced
     * nulls.
     */
    public static final String getCacheSize(Context context) {
        Iterator<String> it = listCacheDirs(context).iterator();
        long j = 0;
        while (it.hasNext()) {
            String next = it.next();
            if (next != null) {
                j += getDirSize(new File(next));
            }
        }
        // The store root is always counted, even though clearCache removes it only when its flag
        // is set.
        return formatSize((double) (j + getDirSize(new File(getStoreRoot(context)))));
    }

    /**
     * Returns 0 for null, for a path that does not exist, and for a plain file.
     */
    public static final long getDirSize(File file) {
        boolean z = false;
        if (file != null && file.exists()) {
            z = true;
        }
        if (!z) {
            return 0;
        }
        if (!file.isDirectory()) {
            return 0;
        }
        long j = 0;
        // listFiles gives null when the folder cannot be read, and the total then stays 0.
        File[] listFiles = file.listFiles();
        if (listFiles != null) {
            int length = listFiles.length;
            int i = 0;
            while (i < length) {
                File it = listFiles[i];
                if (it.isFile()) {
                    j += it.length();
                } else if (it.isDirectory()) {
                    // A subfolder adds its own length() as well as its contents, counted
                    // recursively.
                    j += it.length();
                    j += getDirSize(it);
                }
                i++;
            }
        }
        return j;
    }

    /**
     * Uses 1024-based units and picks the largest one that gives at least 1. For example,
     * 1,572,864 bytes is under 2^30, and divided by 1,048,576 it gives 1.5, so the result is
     * "1.50MB". The decimal separator follows the default locale.
     */
    public static final String formatSize(double d) {
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        double d2 = d / 1.073741824E9d;
        if (d2 >= 1.0d) {
            return Intrinsics.stringPlus(decimalFormat.format(d2), "GB");
        }
        double d3 = d / 1048576.0d;
        if (d3 >= 1.0d) {
            return Intrinsics.stringPlus(decimalFormat.format(d3), "MB");
        }
        double d4 = d / 1024.0d;
        if (d4 >= 1.0d) {
            return Intrinsics.stringPlus(decimalFormat.format(d4), "KB");
        }
        // Below 1024 the fraction is dropped, so 512.7 becomes "512B".
        return ((long) d) + "B";
    }

    public static final String getStoreRoot(Context context) {
        String storeDownRoot = StorageUtils.getStoreDownRoot(context);
        return storeDownRoot;
    }
}
