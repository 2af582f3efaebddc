/*
 * Runs tasks either on Android's main thread, through a Handler bound to the main Looper, or on a
 * fixed pool of two background threads. One lazily created shared instance owns both the pool and
 * the Handler, and the static mainThreadExecutor forwards to it, so every route to the main thread
 * posts through the same Handler.
 */
package app.cache.util;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Helper object for executing tasks on the main thread or on a background pool.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class MainExecutor {

    public static volatile MainExecutor sInstance;

    public final Object mHandlerLock = new Object();
    public final ExecutorService mDiskIO;
    @Nullable
    public volatile Handler mHandler;

    public MainExecutor() {
        mDiskIO = Executors.newFixedThreadPool(2);
    }

    @NonNull
    public static MainExecutor getInstance() {
        // Double-checked locking: the volatile field makes the unlocked fast-path read safe, and
        // the second null check under the class lock keeps two racing threads from creating two
        // instances.
        if (sInstance != null) {
            return sInstance;
        }
        synchronized (MainExecutor.class) {
            if (sInstance == null) {
                sInstance = new MainExecutor();
            }
        }
        return sInstance;
    }

    @NonNull
    public static final Executor mainThreadExecutor =
            new Executor() {
                @Override
                public final void execute(Runnable runnable) {
                    // Always posts, even when called on the main thread, so the task runs later
                    // rather than inline, unlike executeOnMainThread.
                    MainExecutor.getInstance().postToMainThread(runnable);
                }
            };

    public static Executor getMainThreadExecutor() {
        return mainThreadExecutor;
    }

    public void executeOnMainThread(@NonNull Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            postToMainThread(runnable);
        }
    }

    public void executeOnDiskIO(Runnable runnable) {
        mDiskIO.execute(runnable);
    }

    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public void postToMainThread(Runnable runnable) {
        if (mHandler == null) {
            synchronized (mHandlerLock) {
                if (mHandler == null) {
                    mHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        mHandler.post(runnable);
    }
}
