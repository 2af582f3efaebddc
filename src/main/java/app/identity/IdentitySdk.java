/*
 * Wraps a native-backed identity library behind static atomic flags that gate most calls.
 * initOnMainThread forces the library classes to load on the main thread. initAsync then loads the
 * native library and initializes on a worker thread, setting libraryLoaded and then initReady.
 * When both an id and a store are given, the worker also sets the store, stores the id and
 * requests a query ID whose callback fills the cached queryId. Until the flags they check are set,
 * the gated methods return null, or -1 for putData; onEvent checks storeSet instead of
 * libraryLoaded.
 */
package app.identity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.MainThread;

import cn.shuzilm.core.Main;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.device.util.NativeLibraryLoader;

public class IdentitySdk {
    public static AtomicBoolean initReady = new AtomicBoolean(false);
    public static AtomicBoolean libraryLoaded = new AtomicBoolean(false);
    public static AtomicBoolean storeSet = new AtomicBoolean(false);
    public static AtomicBoolean enabled = new AtomicBoolean(true);
    /**
     * Volatile so a value written by the worker's callback is seen by callers on other threads.
     */
    public static volatile String queryId = null;
    private static final AtomicBoolean loading = new AtomicBoolean(false);

    public static void preload() {
        checkClasses();
    }

    public static void init(Context context, String key, String value) {
        initAsync(context, key, value);
    }

    public static AtomicBoolean getInitReady() {
        return initReady;
    }

    public static String getQueryId(Context context, String key, String value) {
        if (!enabled.get()) {
            return null;
        }
        if (!libraryLoaded.get()) {
            return null;
        }
        if (!initReady.get()) {
            return null;
        }
        // Calls the library only while the cache is null or empty; a non-empty value set earlier
        // by setQueryId or the callback is returned as is.
        if (TextUtils.isEmpty(queryId)) {
            queryId = Main.getQueryID(context, key, value);
        }
        return queryId;
    }

    public static Map onEvent(Context context, String key, String value, String eventName, QueryListener listener) {
        if (!enabled.get()) {
            return null;
        }
        // storeSet turns true only in setStore, so events return null until a store has been
        // configured.
        if (initReady.get() && storeSet.get()) {
            return Main.onEvent(context, key, eventName, 1, listener);
        }
        return null;
    }

    public static Map fetchQueryId(Context context, String store, String id, int type, QueryListener listener) {
        if (!enabled.get()) {
            return null;
        }
        if (!libraryLoaded.get()) {
            return null;
        }
        if (!initReady.get()) {
            return null;
        }
        return Main.getQueryID(context, store, id, type, listener);
    }

    public static String setQueryId(String query) {
        queryId = query;
        return query;
    }

    public static void setStore(Context context, String store) {
        if (!enabled.get()) {
            return;
        }
        if (!libraryLoaded.get()) {
            return;
        }
        Main.setConfig("store", store);
        storeSet.set(true);
    }

    public static int putData(String key, String value) {
        if (!enabled.get()) {
            return -1;
        }
        if (!libraryLoaded.get()) {
            return -1;
        }
        if (!initReady.get()) {
            return -1;
        }
        return Main.setData(key, value);
    }

    // Loads the native library and initializes the SDK on a background thread.
    public static void initAsync(final Context context, final String id, final String store) {
        new Thread("SMI") {
            @Override
            public void run() {
                NativeLibraryLoader.loadFromFallbacks(context, "du");
                // libraryLoaded is set once the loader returns, before Main.init. Clearing loading
                // here lets later initOnMainThread calls reach the libraryLoaded gate and return.
                libraryLoaded.set(true);
                loading.set(false);
                try {
                    Main.init(context, "YOUR_SDK_APP_KEY");
                    IdentitySdk.getInitReady().set(true);
                    // Store setup needs both arguments; the query ID request passes a null id and
                    // type 1.
                    if (store != null && id != null) {
                        IdentitySdk.setStore(context, store);
                        IdentitySdk.putData("id", id);
                        IdentitySdk.fetchQueryId(context, store, null, 1, new QueryListener() {
                            @Override
                            public void handler(String s) {
                                // Empty results are ignored, so the cache keeps any earlier value.
                                if (!TextUtils.isEmpty(s)) {
                                    IdentitySdk.setQueryId(s);
                                }
                            }
                        });
                    }
                } catch (Throwable th) {
                }
            }
        }.start();
    }

    public static void initOnMainThread(final Context context, final String id, final String store) {
        if (!enabled.get()) {
            return;
        }
        // getAndSet lets one call through while no load runs; the libraryLoaded gate opens after
        // loading has run, and from then on every call returns.
        if (loading.getAndSet(true)) {
            return;
        }
        // Clears the flag just taken so a loaded library doesn't leave loading stuck at true.
        if (libraryLoaded.get()) {
            loading.set(false);
            return;
        }
        // Class loading must run on a looper thread, so off the main thread the same steps are
        // posted to the front of the main queue.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            checkClasses();
            initAsync(context, id, store);
        } else {
            new Handler(Looper.getMainLooper()).postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    IdentitySdk.preload();
                    IdentitySdk.init(context, id, store);
                }
            });
        }
    }

    // Forces the SDK classes to load; requires a looper thread.
    @MainThread
    public static void checkClasses() {
        // A plain worker thread has no Looper and gets a RuntimeException here.
        if (Looper.myLooper() == null) {
            throw new RuntimeException();
        }
        try {
            Class.forName("cn.shuzilm.core.Main");
            Class.forName("cn.shuzilm.core.DUHelper");
        } catch (Throwable th) {
        }
    }
}
