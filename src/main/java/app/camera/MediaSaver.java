package app.camera;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.camera.modes.menu.SearchHistory;
import app.capture.mode.ModeDispatch;
import app.share.ImageSaveService;
import app.ui.common.ImageSavedListener;
import app.ui.common.state.CaptureState;
import app.ui.page.camera.storage.StorageUtils;

/**
 * Registers captured files with the media store and hands follow-up processing to ImageSaveService
 * through one shared static binding.
 */
public class MediaSaver {
    /**
     * Null until the service connects and again after it disconnects; saveJpeg binds when this is
     * null and calls it directly otherwise.
     */
    public static ImageSaveService.LocalBinder binder;
    /**
     * Created once, on the first saveJpeg that reaches the service step, then reused for every
     * later bind.
     */
    public static ServiceConnection connection;
    /**
     * Intents saved while no binder is available, handed to the service once it connects.
     */
    private static final List<Intent> pendingIntents = new ArrayList<>();

    /**
     * Any failure here, including a failed insert, is swallowed, so callers get no signal that the
     * image was not registered.
     */
    public static void savePng(File tmpFile, Context context, int w, int h, int orientation) {
        try {
            String path = tmpFile.getCanonicalPath();
            // The saved picture joins "My works" on the plain home, whether or not the gallery takes it.
            SearchHistory.INSTANCE.add(path);
            ContentResolver cr = context.getContentResolver();
            ContentValues values = new ContentValues(9);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.ImageColumns.ORIENTATION, orientation);
            // Registers the file by its canonical path, which is also the path passed to
            // notifySaved.
            values.put(MediaStore.Images.ImageColumns.DATA, path);
            StorageUtils.putImageSize(values, w, h);
            cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // Only contexts that implement ImageSavedListener are told about the save; other contexts get
            // the media insert alone.
            if (context instanceof ImageSavedListener) {
                ((ImageSavedListener) context).notifySaved(path, w, h);
            }
        } catch (Exception e) {
        }
    }

    public static void saveJpeg(final File tmpFile, final Context context, int w, int h,
                                final int orientation, final boolean removeTemp) {
        try {
            String path = tmpFile.getCanonicalPath();
            SearchHistory.INSTANCE.add(path);
            ContentResolver cr = context.getContentResolver();
            ContentValues values = new ContentValues(9);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.ImageColumns.ORIENTATION, orientation);
            values.put(MediaStore.Images.ImageColumns.DATA, path);
            StorageUtils.putImageSize(values, w, h);
            //insert to the gallery action call
            cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            if (context instanceof ImageSavedListener) {
                ((ImageSavedListener) context).notifySaved(path, w, h);
            }
        } catch (Exception e) {
        }
        // The service is skipped only when the temp file is kept and the mode is not HDR, so an
        // HDR capture always reaches it.
        if (!removeTemp && CaptureState.mode != ModeDispatch.HDR) {
            return;
        }

        final Intent intent = new Intent(context, ImageSaveService.class);
        intent.putExtra("filePath", tmpFile.getAbsolutePath());
        intent.putExtra("fileUri",
                StorageUtils.getUriForPath(tmpFile.getAbsolutePath()).toString());
        intent.putExtra("orientation", orientation);
        intent.putExtra("height",      h);
        intent.putExtra("width",       w);
        intent.putExtra("hdr_process", CaptureState.mode == ModeDispatch.HDR);
        // The water_mark extra carries removeTemp, not a separate flag.
        intent.putExtra("water_mark",  removeTemp);

        if (connection == null) {
            // The anonymous connection processes the intents queued while no binder was available,
            // not the intent of the call that created it.
            connection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                    if (iBinder != null && iBinder instanceof ImageSaveService.LocalBinder) {
                        MediaSaver.setBinder((ImageSaveService.LocalBinder) iBinder);
                        // Handles the queued intents as soon as the bind completes, so no image is
                        // dropped while the binding is pending.
                        synchronized (pendingIntents) {
                            for (Intent pending : pendingIntents) {
                                MediaSaver.getBinder().enqueue(pending);
                            }
                            pendingIntents.clear();
                        }
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName componentName) {
                    MediaSaver.setBinder(null);
                }
            };
        }

        // While a bind is still pending, binder is null, so a second save in that window queues
        // its intent and calls bindService again.
        if (binder == null) {
            synchronized (pendingIntents) {
                pendingIntents.add(intent);
            }
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } else {
            binder.enqueue(intent);
        }
    }

    public static ImageSaveService.LocalBinder setBinder(ImageSaveService.LocalBinder l) {
        binder = l;
        return l;
    }

    public static ImageSaveService.LocalBinder getBinder() {
        return binder;
    }
}
