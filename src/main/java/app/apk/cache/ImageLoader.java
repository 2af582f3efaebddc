/*
 * Loads images from URLs through a shared in-memory bitmap cache and a per-app external-storage
 * file cache, optionally showing them in an ImageView. Each public load or loadTo call goes to
 * loadAsync, which runs loadBitmap on the Bolts background executor. loadBitmap tries the memory
 * cache, then an existing non-empty cache file, then a download through UrlFileDownloader.
 * LoadTask decodes the file with optional power-of-two downsampling, reports to the callback and
 * posts the bitmap to the view on the main thread. Decoded bitmaps enter the memory cache only
 * through the callback wrapper built in loadBitmap.
 */
package app.apk.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.collection.LruCache;

import bolts.Task;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

import app.cache.download.UrlFileDownloader;
import app.device.util.FileUtils;
import app.device.util.NibbleSwapper;
import app.device.util.StringUtil;

@SuppressLint("LongLogTag")
public class ImageLoader extends app.cache4.ImageLoader {
    /**
     * Static, so every ImageLoader instance shares one memory cache keyed by URL.
     */
    public static BitmapCache cache = new BitmapCache();

    public static void doLoad(ImageLoader imageLoader,Context context,String url,Defaults cache2 ,ImageView imageView,int i,int i2){
        imageLoader.loadBitmap(context,url,cache2,imageView,i,i2);
    }

    public static class LoadTask implements UrlFileDownloader.Listener2 {
        /**
         * Weak references let a pending download finish without keeping the callback or view
         * alive; if either has been collected, its part of the result is skipped.
         */
        public final WeakReference<Defaults> callback;
        public final WeakReference<ImageView> view;
        public int reqHeight;
        public int reqWidth;
        public Handler handler;

        public LoadTask(Defaults callback, ImageView view, int reqWidth, int reqHeight) {
            this(callback, view);
            this.reqWidth = reqWidth;
            this.reqHeight = reqHeight;
        }

        public LoadTask(Defaults callback, ImageView view) {
            this.callback = new WeakReference<>(callback);
            this.view = new WeakReference<>(view);
            // Bound to the main looper, so the task can be built on a background thread and still
            // update the view on the UI thread.
            handler = new Handler(Looper.getMainLooper());
        }

        @Override
        public boolean isValid(String url, File file) {
            // Every downloaded file is accepted here, so a failed decode in onDownloaded is the
            // only check on the contents.
            return true;
        }

        @Override
        public int getExpectedLength() {
            return 0;
        }

        @Override
        public void onDownloaded(final String url, File file) {
            final Defaults callback = this.callback.get();
            final ImageView view = this.view.get();
            // The larger requested side becomes the downsampling target. The callback runs on
            // whichever thread calls this method, while the view is touched only through the
            // main-thread handler.
            final Bitmap bitmap = decodeBitmap(file, reqWidth > reqHeight ? reqWidth : reqHeight);
            // When decoding fails, the view is left unchanged and only the callback is told.
            if (bitmap == null) {
                if (callback != null) {
                    callback.onFailure("decode " + file.getAbsolutePath());
                }
                return;
            }
            if (callback != null) {
                callback.onSuccess(bitmap);
            }
            if (view != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setImageBitmap(bitmap);
                    }
                });
            }
        }

        public final Bitmap decodeBitmap(File file, int reqSize) {
            int reqWidth = this.reqWidth;
            int reqHeight = this.reqHeight;
            // WRAP_CONTENT (-2) and MATCH_PARENT (-1) give no pixel size, so either value on
            // either side turns off downsampling and the full image is decoded.
            if (reqWidth == ViewGroup.LayoutParams.WRAP_CONTENT ||
                    reqWidth == ViewGroup.LayoutParams.MATCH_PARENT ||
                    reqHeight == ViewGroup.LayoutParams.WRAP_CONTENT ||
                    reqHeight == ViewGroup.LayoutParams.MATCH_PARENT) {
                reqWidth = -1;
                reqHeight = -1;
            }
            if (reqWidth > -1 && reqHeight > -1) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass reads only the bounds without allocating pixels. The second
                // decode uses new options that carry only inSampleSize.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                options = calculateInSampleSize(options, reqSize);
                return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            } else {
                return BitmapFactory.decodeFile(file.getAbsolutePath());
            }
        }

        /**
         * Doubles the sample size while both halved sides stay at least size. For example, a
         * 1000x800 image with size 200 halves to 500x400 (2), then 250x200 (4); next 125 falls
         * below 200, giving 4 and a 250x200 bitmap. The check against 1 ends the loop even when
         * size is 0.
         */
        public static BitmapFactory.Options calculateInSampleSize(BitmapFactory.Options options, int size) {
            int h = options.outWidth;
            int w = options.outHeight;
            int res = 1;
            while (true) {
                h /= 2;
                if (h < size || h < 1) break;
                w /= 2;
                if (w < size || w < 1) break;
                res *= 2;
            }
            BitmapFactory.Options op = new BitmapFactory.Options();
            op.inSampleSize = res;
            return op;
        }
    }


    public static BitmapCache getCache() {
        return cache;
    }

    public static File getCacheFile(Context context, String url) {
        File d = context.getExternalFilesDir("nox");
        // getExternalFilesDir returns null when shared storage is unavailable, and loadBitmap then
        // returns without calling back.
        if (d == null) {
            return null;
        }

        if (!d.exists()) {
            d.mkdir();
        }

        // The file name is built from the URL by StringUtil.encode.
        return new File(d, StringUtil.encode(url));
    }

    public static class BitmapCache extends LruCache<String, Bitmap> {
        public BitmapCache() {
            // sizeOf is not overridden, so LruCache counts entries and the limit is 20 bitmaps
            // whatever their byte size.
            super(20);
        }

        @Override
        public void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
            onEntryRemoved(evicted, key, oldValue, newValue);
        }

        /**
         * 调用父类的entryRemoved
         */
        public void onEntryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
            super.entryRemoved(evicted, key, oldValue, newValue);
        }
    }

    @Override
    public void clear(Context context) {
        // Both directories are deleted with errors ignored, and the in-memory BitmapCache keeps
        // its entries.
        File d = context.getExternalFilesDir(NibbleSwapper.decode(new byte[]{22, -26, -26, 22}));
        if (d != null && d.exists()) {
            try {
                FileUtils.deleteRecursive(d);
            } catch (Exception e) {
            }
        }

        File d1 = context.getExternalFilesDir("nox");
        if (d1 != null && d1.exists()) {
            try {
                FileUtils.deleteRecursive(d1);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void load(Context context, String url, Defaults callback, int reqWidth, int reqHeight) {
        loadAsync(context, url, callback, null, reqWidth, reqHeight);
    }

    @Override
    public void load(Context context, String url, Defaults callback) {
        // Passing -1 for both sizes makes decodeBitmap skip downsampling.
        loadAsync(context, url, callback, null, -1, -1);
    }

    @Override
    public void load(Context context, String url, int rw, int rh) {
        loadAsync(context, url, null, null, rw, rh);
    }

    @Override
    public void load(Context context, String url) {
        loadAsync(context, url, null, null, -1, -1);
    }

    @Override
    public void loadTo(Context context, String url, ImageView imageView, int quality, int scale) {
        loadAsync(context, url, null, imageView, quality, scale);
    }

    @Override
    public void loadTo(Context context, String url, ImageView imageView) {
        // Uses the view's current size. A view not yet laid out reports 0, which still takes the
        // sampled path, with a target of 0.
        int quality = -1;
        int scale = -1;
        if (imageView != null) {
            quality = imageView.getWidth();
            scale = imageView.getHeight();
        }
        loadAsync(context, url, null, imageView, quality, scale);
    }

    public final void loadAsync(final Context context, final String url, final Defaults callback, final ImageView imageView, final int quality, final int scale) {
        // The returned Task is not kept, so callers get no completion signal and see no exception.
        Task.call(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                doLoad(ImageLoader.this, context, url, callback, imageView, quality, scale);
                return null;
            }
        }, Task.BACKGROUND_EXECUTOR);
    }

    public final void loadBitmap(final Context context, final String url, Defaults callback, final ImageView imageView, int reqWidth, int reqHeight) {
        final Bitmap bitmap = cache.get(url);
        // A memory hit is used only when there is a view to show it. Without a view, the call goes
        // on to the disk or network path, and the callback never receives the cached bitmap
        // directly.
        if (bitmap != null && imageView != null) {
            Handler handler = new Handler(context.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    imageView.setImageBitmap(bitmap);
                }
            });
            return;
        }

        if (callback != null) {
            final Defaults cb = callback;
            // Wraps the caller's callback so that each successful decode is also stored under the
            // URL. Without a callback, nothing enters the memory cache.
            callback = new Defaults() {
                @Override
                public void onSuccess(Bitmap result) {
                    getCache().put(url, result);
                    cb.onSuccess(result);
                }

                @Override
                public void onFailure(String msg) {
                    cb.onFailure(msg);
                }
            };
        }

        File cacheFile = getCacheFile(context, url);
        if (cacheFile == null) {
            return;
        }

        LoadTask loadTask = new LoadTask(callback, imageView, reqWidth, reqHeight);
        // A zero-length file counts as missing and is downloaded again. A hit is decoded
        // synchronously on the current background thread.
        if (cacheFile.exists() && cacheFile.length() > 0) {
            loadTask.onDownloaded(url, cacheFile);
            return;
        }

        // loadTask is passed as the listener, so its onDownloaded receives the written cache file.
        UrlFileDownloader.download(context, url, cacheFile, loadTask);
    }
}
