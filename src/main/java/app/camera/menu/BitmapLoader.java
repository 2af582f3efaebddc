/*
 * Decodes an image path into a Bitmap on a Bolts background executor and hands the result to a
 * callback on the UI thread. One load is bounded by the screen size, the other by the static
 * maxSize. computeMaxSize picks maxSize from total device memory; until it runs, the default of
 * 1080 applies. Any exception while decoding is swallowed, and the callback then receives null.
 */
package app.camera.menu;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

import bolts.Task;

import app.common.util.AppInfoFacade;

import app.ad.util.DisplayUtils;
import app.gallery.media.AlbumNameMapper;

public class BitmapLoader {

    public interface BitmapCallback{
        void onBitmapLoaded(Bitmap bitmap);
    }

    /**
     * Static and shared by every loadForMaxSize call; computeMaxSize overwrites it with 1080, 720
     * or 640.
     */
    public static int maxSize = 1080;

    public static void loadForScreen(Context context, String layerPath, BitmapCallback callback){
        Task
                .call(() -> {
                    Bitmap bitmap = null;
                    // Errors from the screen-size lookup or the decode leave bitmap null instead
                    // of failing the task.
                    try {
                        Point point = DisplayUtils.getScreenSize(context);
                        bitmap = AlbumNameMapper.INSTANCE.loadBitmap(AppInfoFacade.getApplication(), layerPath, point.x, point.y);
                    } catch (Exception e) {}
                    return bitmap;
                }, Task.BACKGROUND_EXECUTOR)
                .continueWith(task -> {
                    Bitmap bitmap = task.getResult();
                    // Both branches call the callback, so it runs once per load on the UI thread
                    // with either the bitmap or null, and it must not be null.
                    if(bitmap != null){
                        callback.onBitmapLoaded(bitmap);
                    }else {
                        callback.onBitmapLoaded(null);
                    }

                    return null;
                }, Task.UI_THREAD_EXECUTOR);
    }

    public static void loadForMaxSize(String layerPath, BitmapCallback callback){
        Task
                .call(() -> {
                    Bitmap bitmap = null;
                    try {
                        bitmap = AlbumNameMapper.INSTANCE.loadBitmap(AppInfoFacade.getApplication(), layerPath, maxSize, maxSize);
                    } catch (Exception e) {}
                    return bitmap;
                }, Task.BACKGROUND_EXECUTOR)
                .continueWith(task -> {
                    Bitmap bitmap = task.getResult();
                    if(bitmap != null){
                        callback.onBitmapLoaded(bitmap);
                    }else {
                        callback.onBitmapLoaded(null);
                    }

                    return null;
                }, Task.UI_THREAD_EXECUTOR);
    }

    public static void computeMaxSize(){
        // The system ActivityManager reports total physical memory in bytes through MemoryInfo.
        ActivityManager activityManager = (ActivityManager)AppInfoFacade.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        long maxMemory = memoryInfo.totalMem;
        // The value is cast before dividing to get fractional GiB: 4 GiB gives 4.0 and sets 1080,
        // 3 GiB gives 3.0 and sets 720, 2 GiB gives 2.0 and sets 640.
        double mGBMemory = (float) maxMemory / (1024 * 1024 * 1024);

        if(mGBMemory > 3.2){
            maxSize = 1080;
        }else if(mGBMemory > 2.4){
            maxSize = 720;
        }else {
            maxSize = 640;
        }
    }

}
