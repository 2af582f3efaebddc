/*
 * Keeps a process-wide map from service name to binder, filled on request by asking a list of
 * pluggable finders and emptied entry by entry when a stored binder dies. One CacheBinder, created
 * lazily by getInstance, serves addService and getService over Binder. addService asks findBinder,
 * links a death recipient and then stores the result. The map and the finder list each have their
 * own lock, and addService takes the map lock first and the list lock second.
 */
package app.ipc.remote;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.List;

import app.prefs.PrefsClient;

public final class ServiceCache {
    /**
     * Set once by getInstance and then reused, so the Context passed on later calls is ignored.
     */
    public static CacheBinder instance;
    /**
     * findBinder scans this in registration order, so an earlier finder wins for a name that
     * several finders serve.
     */
    public static final List<ServiceFetcher.BinderFinder> binderFinders = new ArrayList<>(6);

    public static class CacheBinder extends IBinderService.Stub {
        /**
         * Static, so all CacheBinder instances share it, and the death recipients reach it through
         * getCache.
         */
        public static final ArrayMap<String, IBinder> cache = new ArrayMap<>();
        public Context context;

        public static final class CacheDeathRecipient implements IBinder.DeathRecipient {
            public String serviceName = null;

            public CacheDeathRecipient(String str) {
                this.serviceName = str;
            }

            @Override
            public final void binderDied() {
                // Locks the same object as addService and getService, so a removal cannot
                // interleave with a put for the same name.
                synchronized (CacheBinder.getCache()) {
                    CacheBinder.getCache().remove(this.serviceName);
                }
            }
        }

        /**
         * The byte argument is not read; the call just delegates to the one-argument constructor.
         */
        public CacheBinder(Context context, byte b) {
            this(context);
        }

        public CacheBinder(Context context) {
            this.context = context;
        }

        public static ArrayMap getCache() {
            return cache;
        }

        @Override
        public final void addService(String str) throws RemoteException {
            // Null or empty names are ignored without error.
            if (!TextUtils.isEmpty(str)) {
                synchronized (cache) {
                    // Finders run under the cache lock, so a slow finder blocks other adds, lookups
                    // and death cleanup.
                    IBinder findBinder = ServiceCache.findBinder(this.context, str);
                    if (findBinder != null) {
                        try {
                            // Linking before the put means a binder that is already dead makes
                            // linkToDeath throw, and the catch then skips storing it.
                            findBinder.linkToDeath(new CacheDeathRecipient(str), 0);
                            cache.put(str, findBinder);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }

        @Override
        public final IBinder getService(String str) throws RemoteException {
            // Reads under the cache lock, as additions and death removals do.
            synchronized (cache) {
                return cache.get(str);
            }
        }
    }

    static {
        // Runs once when the class loads, before any static method here can be called.
        PrefsClient.register(null);
    }

    public static CacheBinder getInstance(Context context) {
        // The later return of instance is outside the lock, but by then this call or an earlier
        // one has set it.
        synchronized (CacheBinder.class) {
            if (instance == null) {
                instance = new CacheBinder(context, (byte) 0);
            }
        }
        return instance;
    }

    public static void register(@NonNull ServiceFetcher.BinderFinder binderFinder) {
        synchronized (binderFinders) {
            binderFinders.add(binderFinder);
        }
    }

    // Returns the first binder that one of the registered finders provides
    public static IBinder findBinder(Context context, String str) {
        IBinder iBinder;
        // Holding the list lock during the scan keeps register from changing the list
        // mid-iteration.
        synchronized (binderFinders) {
            iBinder = null;
            for (ServiceFetcher.BinderFinder binderFinder : binderFinders) {
                iBinder = binderFinder.find(context, str);
                if (iBinder != null) {
                    break;
                }
            }
        }
        return iBinder;
    }
}
