/*
 * Saves an image from a content URI into the gallery in the background. A bound client calls
 * LocalBinder.enqueue, which posts the intent to the handler, and the handler runs onHandleIntent
 * on a bolts background thread. onHandleIntent decodes the URI through Glide at the requested
 * size, optionally draws a watermark, and writes a quality-100 JPEG to a cache file. It then
 * copies that file to the destination path and, when a MediaScanHelper exists, asks it to scan the
 * result. The scanner is created in onCreate only on supported API levels and released in
 * onDestroy.
 */
package app.share;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import bolts.Task;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import app.camera.ApiLevel;
import app.camera.MediaFileUtils;
import app.ui.page.camera.storage.StorageUtils;
import app.camera.MediaScanHelper;
import app.ui.main.feature.deeplink.ExifOrientations;
import util.BitmapUtils;

import bolts.Continuation;

public class ImageSaveService extends IntentService implements MediaScanHelper.ScanCallback {
    public MediaScanHelper mediaScanHelper = null;
    public LocalBinder binder;

    public ImageSaveService() {
        super(ImageSaveService.class.getName());
        // With redelivery on, an intent started through startService is delivered again if the
        // process dies before onHandleIntent returns.
        setIntentRedelivery(true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind creates a fresh LocalBinder and replaces the stored one.
        return binder = new LocalBinder();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        if (ApiLevel.supported) {
            mediaScanHelper = new MediaScanHelper(this, this);
        }
    }

    @Override
    public void onDestroy() {
        if (mediaScanHelper != null) {
            mediaScanHelper.release();
            mediaScanHelper = null;
        }
        super.onDestroy();
    }

    @Override
    public synchronized void onHandleIntent(Intent intent) {
        final Context appContext = this.getApplicationContext();
        MediaFileUtils.acquire(appContext);
        String dstPath = intent.getStringExtra("filePath");
        Uri parse = Uri.parse(intent.getStringExtra("fileUri"));
        int orientation = intent.getIntExtra("orientation", 0);
        final int height = intent.getIntExtra("height", 0);
        final int width = intent.getIntExtra("width", 0);
        final boolean watermark = intent.getBooleanExtra("water_mark", false);
        // The orientation extra is translated through ExifOrientations.orientationMap, and the
        // mapped value is what drawWatermark receives.
        orientation = ExifOrientations.orientationMap.get(orientation);
        if (parse == null) return;

        try {

            // Memory and disk caching are both off, so each save decodes the source afresh.
            RequestBuilder<Bitmap> stayed = Glide.with(appContext).asBitmap().load(parse).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);

            final FutureTarget<Bitmap> future = stayed.into(width, height);
            // Blocks this background thread until Glide delivers a bitmap at the requested width
            // and height.
            Bitmap out = future.get();
            if (watermark) {
                BitmapUtils.drawWatermark(out, width, height, orientation, this);
            }
            if (out == null) {
                return;
            }
            // The JPEG is first written to a temporary cache file, and saveToGallery then places
            // it at dstPath.
            final String tempPath = StorageUtils.createCacheImagePath(appContext, ".jpg");
            FileOutputStream fos = new FileOutputStream(tempPath);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            try {
                // A failed compress returns without flushing, but the finally block still closes
                // both streams.
                if (!out.compress(Bitmap.CompressFormat.JPEG, 100, bos)) {
                    return;
                }
                bos.flush();
                fos.flush();
            } finally {
                bos.close();
                fos.close();
            }
            out.recycle();
            StorageUtils.saveToGallery(getBaseContext(), tempPath, dstPath);
            MediaFileUtils.acquire(this);

            // Scanning is skipped when the API level check in onCreate left no helper.
            if (mediaScanHelper != null) {
                mediaScanHelper.scanFile(dstPath);
            }
        } catch (Exception e) {
            // Any failure is only logged, so the enqueuing client receives no signal.
            Log.e("ImageSaveService", "Image save failed", e);
        }
    }

    @Override
    public void onScanned(String path) {
    }

    // Runs each queued intent on a background thread
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Object obj = msg.obj;
            if (obj instanceof Intent) {
                final Intent intent = (Intent) obj;
                Task.callInBackground(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        ImageSaveService.this.onHandleIntent(intent);
                        return null;
                    }
                }).continueWith(new Continuation<Void, Object>() {
                    @Override
                    public Object then(Task<Void> task) throws Exception {
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
            }
        }
    };


    public class LocalBinder extends Binder {
        /**
         * Each call posts one message per intent. The synchronized onHandleIntent keeps these
         * saves from running at the same time.
         */
        public void enqueue(Intent intent) {
            final Message msg = Message.obtain();
            msg.obj = intent;
            ImageSaveService.this.handler.sendMessage(msg);
        }
    }
}
