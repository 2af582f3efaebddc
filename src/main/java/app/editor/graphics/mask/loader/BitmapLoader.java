package app.editor.graphics.mask.loader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Decodes the pictures of the edit screens from their files, at once or off the main thread with
 * the result handed back on it. While a load runs the state is 2 (the image is being prepared).
 */
public final class BitmapLoader {
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 2;

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final AtomicInteger running = new AtomicInteger();

    private BitmapLoader() {
    }

    /** Marks a page that loads its pictures through this loader. */
    public interface Marker {
    }

    /** Marks a page whose loads are recorded in the edit history. */
    public interface HistoryStep {
    }

    /** Receives the decoded picture, or null when the file could not be read. */
    public interface Callback {
        void onLoaded(Bitmap bitmap);
    }

    public static int getState() {
        return running.get() > 0 ? STATE_LOADING : STATE_IDLE;
    }

    /** Decodes the file at once; null for a missing path or an unreadable file. */
    public static Bitmap load(String path) {
        if (path == null) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /** Decodes off the main thread; the callback runs on the main thread unless the activity has finished. */
    public static void load(Activity activity, String path, Callback callback) {
        loadAsync(path, bitmap -> {
            if (activity == null || !activity.isFinishing()) {
                callback.onLoaded(bitmap);
            }
        });
    }

    /** Decodes off the main thread; the callback runs on the main thread. */
    public static void loadByPath(String path, Callback callback) {
        loadAsync(path, callback);
    }

    private static void loadAsync(String path, Callback callback) {
        running.incrementAndGet();
        EXECUTOR.execute(() -> {
            Bitmap bitmap = null;
            try {
                bitmap = load(path);
            } finally {
                Bitmap result = bitmap;
                MAIN.post(() -> {
                    running.decrementAndGet();
                    callback.onLoaded(result);
                });
            }
        });
    }
}
