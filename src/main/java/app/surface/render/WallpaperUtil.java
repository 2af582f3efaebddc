/*
 * Produces a bitmap of the device wallpaper fitted to a requested width and height, and prefers a
 * cached file when one exists and decodes. Without a usable cache, it reads the system wallpaper
 * file with down-sampling applied at decode, or falls back to the wallpaper drawable. It then
 * center-crops and scales the result to the target size and hands it to saveBitmap, which launches
 * a task on the IO dispatcher. The cache location is one lazily computed File shared by every
 * call. loadWallpaperSafely wraps the whole path and turns anything thrown into null.
 */
package app.surface.render;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

import app.common.util.AppInfoFacade;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public final class WallpaperUtil {
    public static final WallpaperUtil INSTANCE = new WallpaperUtil();
    /**
     * Computed once, on the first getCacheDir call; if it is null, nothing is read from or saved
     * to a cache.
     */
    public static final Lazy cacheDir = LazyKt.lazy(LoadDataCoroutine.INSTANCE);

    public final File getCacheDir() {
        return (File) cacheDir.getValue();
    }

    public final File getExistingCacheDir() {
        File file = getCacheDir();
        if (file == null) {
            return null;
        }
        // A missing file yields null, so loadWallpaper goes straight to the system wallpaper.
        return !file.exists() ? null : file;
    }

    public final void saveBitmap(Bitmap capturedBitmap) {
        // With no cache location there is nowhere to save, so the bitmap is dropped without
        // launching the task.
        if (getCacheDir() == null) {
            return;
        }
        Dispatchers dispatchers = Dispatchers.INSTANCE;
        // A fresh scope is made on each call and not awaited, so loadWallpaper returns before the
        // save task finishes.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SaveWallpaperTask(capturedBitmap, null));
    }

    public final Bitmap centerCrop(Bitmap source, int targetWidth, int targetHeight) {
        boolean z = false;
        if (source.getWidth() == targetWidth && source.getHeight() == targetHeight) {
            z = true;
        }
        if (z) {
            return source;
        }
        float targetRatio = (float) targetWidth / targetHeight;
        float imageRatio = (float) source.getWidth() / source.getHeight();
        int x = 0;
        int y = 0;
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        // Example: a 1000x500 source and a 100x100 target give targetRatio 1.0 < imageRatio 2.0,
        // so x = (1000-500)/2 = 250 and the width becomes 500; scale = 100/500 = 0.2 yields
        // 100x100. A taller image loses its top and bottom instead.
        if (targetRatio < imageRatio) {
            x = (int) ((source.getWidth() - (source.getHeight() * targetRatio)) / 2);
            sourceWidth = (int) (source.getHeight() * targetRatio);
        } else {
            y = (int) ((source.getHeight() - (source.getWidth() / targetRatio)) / 2);
            sourceHeight = (int) (source.getWidth() / targetRatio);
        }
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        // Only the width sets the scale; the crop already has the target ratio, so the height
        // matches up to the rounding from the int casts.
        float scale = (float) targetWidth / sourceWidth;
        matrix.preScale(scale, scale);
        Unit unit = Unit.INSTANCE;
        Bitmap result = Bitmap.createBitmap(source, x, y, sourceWidth, sourceHeight, matrix, false);
        return result;
    }

    /**
     * Example: bounds 4000x3000 and a request of 1000x750 double the size to 2 and then 4
     * (1000x750 still covers), then stop because 1500/4 < 750; the result is 4. The given options
     * are changed and returned.
     */
    public final BitmapFactory.Options calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (true) {
                if (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                    int nextSampleSize = inSampleSize * 2;
                    // only double while the sampled image still covers the requested size
                    if (height / nextSampleSize < reqHeight || width / nextSampleSize < reqWidth) {
                        break;
                    }
                    inSampleSize = nextSampleSize;
                } else {
                    break;
                }
            }
        }
        // Reset so the next decode allocates pixels instead of only reading bounds.
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        return options;
    }

    /**
     * Errors are caught as well as exceptions, because the catch is on Throwable.
     */
    public final Bitmap loadWallpaperSafely(int width, int height) {
        try {
            Bitmap loadWallpaper = loadWallpaper(width, height);
            if (loadWallpaper != null) {
                return loadWallpaper;
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * A cached file is returned as is, whatever width and height are asked for now. The system
     * wallpaper is read when no cache file exists or it does not decode; an undecodable one is
     * removed, so the save below writes it anew.
     */
    @SuppressLint({"MissingPermission"})
    public final Bitmap loadWallpaper(int width, int height) {
        File cache = getExistingCacheDir();
        if (cache != null) {
            try {
                Bitmap decodeFile = BitmapFactory.decodeFile(cache.getPath());
                if (decodeFile != null) {
                    return decodeFile;
                }
                cache.delete();
            } catch (Exception e) {
            }
        }
        WallpaperManager wm = WallpaperManager.getInstance(AppInfoFacade.getContext());
        Bitmap lifetimeBitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight, so the sample size is known before
        // any pixels are allocated.
        options.inJustDecodeBounds = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Flag 1 is FLAG_SYSTEM, the home-screen wallpaper; a null descriptor leads to the
            // drawable fallback.
            ParcelFileDescriptor futureWallpaperFDs = wm.getWallpaperFile(1);
            if (futureWallpaperFDs != null) {
                try {
                    BitmapFactory.decodeFileDescriptor(futureWallpaperFDs.getFileDescriptor(), null, options);
                    lifetimeBitmap = BitmapFactory.decodeFileDescriptor(futureWallpaperFDs.getFileDescriptor(), null, calculateInSampleSize(options, width, height));
                } finally {
                    try {
                        // Closed even when decoding throws; a failure to close is ignored.
                        futureWallpaperFDs.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        if (lifetimeBitmap == null) {
            // Only a BitmapDrawable yields pixels here; any other drawable leaves the result null.
            Drawable wallpaperDrawable = wm.getDrawable();
            if (wallpaperDrawable instanceof BitmapDrawable) {
                lifetimeBitmap = ((BitmapDrawable) wallpaperDrawable).getBitmap();
            }
        }
        if (lifetimeBitmap == null) {
            return null;
        }
        // The crop, not the raw wallpaper, is what is saved and returned.
        Bitmap safelyCopyCrop = INSTANCE.centerCrop(lifetimeBitmap, width, height);
        INSTANCE.saveBitmap(safelyCopyCrop);
        return safelyCopyCrop;
    }

    /**
     * Static bridge that reaches getCacheDir through an explicitly passed instance.
     */
    public static final File access$getCacheDir(WallpaperUtil $this) {
        return $this.getCacheDir();
    }
}
