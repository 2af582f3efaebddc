/*
 * Routes reads and writes for named preference files through a remote store binder that
 * ServiceFetcher looks up under a decoded service name, and keeps one lazily created PrefsService
 * that BINDER_FINDER returns for that same name. The single-value put methods look the store up
 * twice before giving up and report the outcome as a boolean. The getters fall back to the local
 * file through PrefsStore when no store is found or the call throws RemoteException or
 * SecurityException. Writes, removals and clears never touch the local file. getAll takes a
 * separate path: it either reads the file directly or unpacks a marshalled Bundle from a
 * CursorWindow.
 */
package app.prefs;

import android.content.Context;
import android.database.CursorWindow;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.ipc.remote.ServiceFetcher;
import app.camera.core.StringDecoder;

public final class PrefsClient {
    /**
     * Written only inside getOrCreateService's lock; volatile makes the fully built instance
     * visible to threads that read it on the fast path outside the lock.
     */
    public static volatile PrefsService sPrefsService;

    // Hands out the local preferences service for its registered name.
    public static final ServiceFetcher.BinderFinder BINDER_FINDER = new ServiceFetcher.BinderFinder() {
        @Override
        public final IBinder find(Context context, String name) {
            // Any name other than the decoded service name gets null from this finder.
            if (StringDecoder.decode("PhlRNB8EDmYlHwQM").equals(name)) {
                return getService(context);
            }
            return null;
        }
    };

    /**
     * Passes BINDER_FINDER to ServiceFetcher; the context argument is not used here.
     */
    public static void register(Context context) {
        ServiceFetcher.register(BINDER_FINDER);
    }

    /**
     * This and the four wrappers below forward to the matching put method and drop its boolean, so
     * their callers cannot see a failed write.
     */
    @Deprecated
    public static void putStringLegacy(Context context, String name, String key, String value) {
        putString(context, name, key, value);
    }

    @Deprecated
    public static void putIntLegacy(Context context, String name, String key, int value) {
        putInt(context, name, key, value);
    }

    @Deprecated
    public static void putStringSetLegacy(Context context, String name, String key, List<String> list) {
        putStringSet(context, name, key, list);
    }

    @Deprecated
    public static void putBooleanLegacy(Context context, String name, String key, boolean value) {
        putBoolean(context, name, key, value);
    }

    @Deprecated
    public static void putLongLegacy(Context context, String name, String key, long value) {
        putLong(context, name, key, value);
    }

    public static PrefsService getService(Context context) {
        return getOrCreateService(context);
    }

    // Retries the lookup once before giving up.
    public static IRemoteStore ensureRemoteStore(Context context) {
        IRemoteStore store = getRemoteStore(context);
        return store == null ? getRemoteStore(context) : store;
    }

    public static IRemoteStore getRemoteStore(Context context) {
        // The factory turns the raw binder into the store interface through
        // RemoteStoreStub.asInterface; the unchecked cast to TS works because this caller casts
        // the result straight back to IRemoteStore.
        IRemoteStore store = (IRemoteStore) ServiceFetcher.getServiceInterface(context, StringDecoder.decode("PhlRNB8EDmYlHwQM"), new ServiceFetcher.InterfaceFactory() {
            @Override
            public final <TS extends IInterface> TS asInterface(IBinder iBinder) {
                return (TS) IRemoteStore.RemoteStoreStub.asInterface(iBinder);
            }
        });
        return store;
    }

    /**
     * Double-checked locking: the second null test inside the lock stops two threads that both saw
     * null from building two services. The application context is preferred so the process-wide
     * instance does not hold a shorter-lived context; the given context is kept only when
     * getApplicationContext returns null.
     */
    public static final PrefsService getOrCreateService(Context context) {
        if (sPrefsService == null) {
            synchronized (PrefsClient.class) {
                if (sPrefsService == null) {
                    Context target = context.getApplicationContext();
                    if (target != null) {
                        context = target;
                    }
                    sPrefsService = new PrefsService(context);
                }
            }
        }
        return sPrefsService;
    }

    /**
     * Returns true as soon as the remote call returns normally, and false when both lookups find
     * no store or the call throws RemoteException; other exceptions propagate. putInt,
     * putStringSet, putBoolean, putLong and putFloat follow the same pattern, and none of them
     * writes to the local file on failure.
     */
    public static boolean putString(Context context, String name, String key, String value) {
        try {
            IRemoteStore store = ensureRemoteStore(context);
            if (store != null) {
                store.putString(name, key, value);
                return true;
            }
        } catch (RemoteException e) {
            // reported as a failure below
        }
        return false;
    }

    public static boolean putInt(Context context, String name, String key, int value) {
        try {
            IRemoteStore store = ensureRemoteStore(context);
            if (store != null) {
                store.putInt(name, key, value);
                return true;
            }
        } catch (RemoteException e) {
            // reported as a failure below
        }
        return false;
    }

    public static boolean putStringSet(Context context, String name, String key, List<String> list) {
        try {
            IRemoteStore store = ensureRemoteStore(context);
            if (store != null) {
                // The list goes through the store's list call as it is; nothing here converts it
                // to a Set.
                store.putStringList(name, key, list);
                return true;
            }
        } catch (RemoteException e) {
            // reported as a failure below
        }
        return false;
    }

    public static boolean putBoolean(Context context, String name, String key, boolean value) {
        try {
            IRemoteStore store = ensureRemoteStore(context);
            if (store != null) {
                store.putBoolean(name, key, value);
                return true;
            }
        } catch (RemoteException e) {
            // reported as a failure below
        }
        return false;
    }

    public static boolean putLong(Context context, String name, String key, long value) {
        try {
            IRemoteStore store = ensureRemoteStore(context);
            if (store != null) {
                store.putLong(name, key, value);
                return true;
            }
        } catch (RemoteException e) {
            // reported as a failure below
        }
        return false;
    }

    public static boolean putFloat(Context context, String name, String key, float value) {
        try {
            IRemoteStore store = ensureRemoteStore(context);
            if (store != null) {
                store.putFloat(name, key, value);
                return true;
            }
        } catch (RemoteException e) {
            // reported as a failure below
        }
        return false;
    }

    /**
     * Uses a single lookup and returns nothing, and a RemoteException is swallowed, so the caller
     * cannot tell whether the bundle was stored.
     */
    public static void putAll(Context context, String name, Bundle values) {
        try {
            IRemoteStore store = getRemoteStore(context);
            if (store != null) {
                store.putBundle(name, values);
            }
        } catch (RemoteException e) {
        }
    }

    public static String getString(Context context, String filename, String key, String defaultValue) {
        try {
            IRemoteStore store = getRemoteStore(context);
            if (store != null) {
                // The remote read is named queryString, unlike the other getters. Its result,
                // including null, is returned without consulting the local file.
                return store.queryString(filename, key, defaultValue);
            }
        } catch (RemoteException | SecurityException e) {
            // fall back to the local preferences below
        }
        // Reached when no store is found or the call threw; reads the same file, key and default
        // locally.
        return PrefsStore.getPreferences(context, filename).getString(key, defaultValue);
    }

    public static int getInt(Context context, String filename, String key, int defaultValue) {
        try {
            IRemoteStore store = getRemoteStore(context);
            if (store != null) {
                return store.getInt(filename, key, defaultValue);
            }
        } catch (RemoteException | SecurityException e) {
            // fall back to the local preferences below
        }
        return PrefsStore.getPreferences(context, filename).getInt(key, defaultValue);
    }

    /**
     * The remote list is returned as is. On the local path, an absent key and an empty set both
     * yield null rather than an empty list.
     */
    public static List<String> getStringSet(Context context, String filename, String key) {
        try {
            IRemoteStore store = getRemoteStore(context);
            if (store != null) {
                return store.getStringList(filename, key);
            }
        } catch (RemoteException | SecurityException e) {
            // fall back to the local preferences below
        }
        Set<String> set = PrefsStore.getPreferences(context, filename).getStringSet(key, null);
        List<String> list = null;
        if (set != null && !set.isEmpty()) {
            list = new ArrayList<>();
            // The list follows the set's iteration order, which SharedPreferences does not define.
            list.addAll(set);
        }
        return list;
    }

    public static boolean getBoolean(Context context, String filename, String key, boolean defaultValue) {
        try {
            IRemoteStore store = getRemoteStore(context);
            if (store != null) {
                return store.getBoolean(filename, key, defaultValue);
            }
        } catch (RemoteException | SecurityException e) {
            // fall back to the local preferences below
        }
        return PrefsStore.getPreferences(context, filename).getBoolean(key, defaultValue);
    }

    public static long getLong(Context context, String filename, String key, long defaultValue) {
        try {
            IRemoteStore store = getRemoteStore(context);
            if (store != null) {
                return store.getLong(filename, key, defaultValue);
            }
        } catch (RemoteException | SecurityException e) {
            // fall back to the local preferences below
        }
        return PrefsStore.getPreferences(context, filename).getLong(key, defaultValue);
    }

    public static float getFloat(Context context, String filename, String key, float defaultValue) {
        try {
            IRemoteStore store = getRemoteStore(context);
            if (store != null) {
                return store.getFloat(filename, key, defaultValue);
            }
        } catch (RemoteException | SecurityException e) {
            // fall back to the local preferences below
        }
        return PrefsStore.getPreferences(context, filename).getFloat(key, defaultValue);
    }

    /**
     * Unlike the getters, this has no local fallback once the remote path is taken. It returns
     * null when no store is found, the cursor or its blob is null, the Bundle has no key set, or a
     * RemoteException occurs.
     */
    public static Map<String, ?> getAll(Context context, String filename) {
        if (PrefsService.initialized) {
            // When PrefsService.initialized is set, the file is read directly through the given
            // context, not the application context that PrefsStore uses.
            return context.getSharedPreferences(filename, Context.MODE_PRIVATE).getAll();
        }
        CursorWindow cursorWindow = null;
        IRemoteStore store = getRemoteStore(context);
        if (store != null) {
            try {
                cursorWindow = store.getCursor(filename);
                if (cursorWindow != null) {
                    // The first cell holds a marshalled Bundle with all entries.
                    byte[] values = cursorWindow.getBlob(0, 0);
                    if (values != null) {
                        Parcel p = Parcel.obtain();
                        p.unmarshall(values, 0, values.length);
                        // The read position must be rewound after unmarshall, which leaves it at
                        // the end of the data; otherwise createFromParcel would read from past the
                        // bytes just loaded.
                        p.setDataPosition(0);
                        Bundle input = Bundle.CREATOR.createFromParcel(p);
                        // The parcel is recycled as soon as the Bundle is built, because nothing
                        // below reads from it.
                        p.recycle();
                        Map<String, Object> result = new HashMap<>();
                        Set<String> it = input.keySet();
                        if (it != null) {
                            // Copies every entry into a plain HashMap, so the caller gets a map it
                            // can modify independently of the Bundle.
                            for (String key : it) {
                                result.put(key, input.get(key));
                            }
                            // The window is closed on every exit path, including both catch blocks
                            // below.
                            if (cursorWindow != null) {
                                cursorWindow.close();
                            }
                            return result;
                        }
                    }
                    if (cursorWindow != null) {
                        cursorWindow.close();
                    }
                    return null;
                }
            } catch (RemoteException e) {
                if (cursorWindow != null) {
                    cursorWindow.close();
                }
                return null;
            } catch (Throwable th2) {
                if (cursorWindow != null) {
                    cursorWindow.close();
                }
                throw th2;
            }
        }
        // Reached when no store is found or getCursor returns null.
        return null;
    }

    /**
     * Uses a single lookup and gives no result; a missing store or a RemoteException leaves the
     * entry untouched without notice, and the local file is never edited. clear below behaves the
     * same way.
     */
    public static void removeEntry(Context context, String filename, String key) {
        try {
            IRemoteStore store = getRemoteStore(context);
            if (store != null) {
                store.removeEntry(filename, key);
            }
        } catch (RemoteException e) {
        }
    }

    public static void clear(Context context, String filename) {
        try {
            IRemoteStore store = getRemoteStore(context);
            if (store != null) {
                store.clear(filename);
            }
        } catch (RemoteException e) {
        }
    }
}
