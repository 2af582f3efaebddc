package ads.mediation.loader.recycling;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import ads.mediation.loader.AdLoader2;
import ads.mediation.loader.AdLoadListener;
import ads.mediation.loader.AdMetadata;
import ads.mediation.loader.AdWrapper;

import app.ads.util.AdEventTracker;
import app.ads.mediation.loader.util.Cancellable;

import app.camera.core.StringDecoder;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;



public interface CachingAdLoader<C extends AdMetadata, T extends AdWrapper<?, C>> extends AdLoader2<C, T> {
    AdConfigProxy PROXY = AdConfigProxy.INSTANCE;

    void fetch(Object key, Function0<? extends C> request);

    T remove(Object key);

    boolean contains(Object key);

    final class AdConfigProxy {
        public static final AdConfigProxy INSTANCE;
        public static final Lazy<Map<Class<? extends AdLoader2<?, ?>>, Map<Object, AdWrapper<?, ?>>>> wrappers;
        public static final ReentrantReadWriteLock lock;
        public static final Lazy<Map<Class<? extends AdLoader2<?, ?>>, Map<Object, Boolean>>> flags;
        public static final Lazy<Map<Class<? extends AdLoader2<?, ?>>, Map<Object, AdLoadListener<AdWrapper<?, ?>>>>> pending;

        static {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AdConfigProxy.class),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")));
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AdConfigProxy.class),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")));
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AdConfigProxy.class),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")));
            INSTANCE = new AdConfigProxy();
            wrappers = LazyKt.lazy(WrappersFactory.INSTANCE);
            lock = new ReentrantReadWriteLock();
            flags = LazyKt.lazy(FlagsFactory.INSTANCE);
            pending = LazyKt.lazy(ListenersFactory.INSTANCE);
        }

        public static final Map wrappersOf(AdConfigProxy proxy) {
            return proxy.getEntries();
        }

        public static final Map flagsOf(AdConfigProxy proxy) {
            return proxy.flags();
        }

        public static final Map listenersOf(AdConfigProxy proxy) {
            return proxy.listeners();
        }

        public static final ReentrantReadWriteLock lock() {
            return lock;
        }

        public final Map<Class<? extends AdLoader2<?, ?>>, Map<Object, AdLoadListener<AdWrapper<?, ?>>>> listeners() {
            return pending.getValue();
        }

        public final Map<Class<? extends AdLoader2<?, ?>>, Map<Object, AdWrapper<?, ?>>> getEntries() {
            return wrappers.getValue();
        }

        public final Map<Class<? extends AdLoader2<?, ?>>, Map<Object, Boolean>> flags() {
            return flags.getValue();
        }
    }

    final class CacheOps {
        public static final AdLoadListener takeCallback(CachingAdLoader cachingAdLoader, Object key) {
            return removeListener(cachingAdLoader, key);
        }

        public static final void setFlag(CachingAdLoader cachingAdLoader, Object key, boolean value) {
            putFlag(cachingAdLoader, key, value);
        }

        public static <C extends AdMetadata, T extends AdWrapper<?, C>> void addCallback(CachingAdLoader<C, T> cachingAdLoader,
                Object key, AdLoadListener<T> callback) {
            synchronized (AdConfigProxy.listenersOf(CachingAdLoader.PROXY)) {
                Class type = classOf(cachingAdLoader);
                Map listeners = AdConfigProxy.listenersOf(CachingAdLoader.PROXY);
                Object value = listeners.get(type);
                if (value == null) {
                    value = new LinkedHashMap<>();
                    listeners.put(type, value);
                }
                Map map = (Map) value;
                if (callback == null) {
                    throw new NullPointerException(StringDecoder.decode(""));
                }
                map.put(key, callback);
            }
        }

        public static <C extends AdMetadata, T extends AdWrapper<?, C>> void putFlag(CachingAdLoader<C, T> cachingAdLoader,
                Object key, boolean value) {
            synchronized (AdConfigProxy.flagsOf(CachingAdLoader.PROXY)) {
                Map flags = AdConfigProxy.flagsOf(CachingAdLoader.PROXY);
                Class type = classOf(cachingAdLoader);
                Object entries = flags.get(type);
                if (entries == null) {
                    entries = new LinkedHashMap<>();
                    flags.put(type, entries);
                }
                ((Map) entries).put(key, value);
            }
        }

        public static <C extends AdMetadata, T extends AdWrapper<?, C>> T removeEntry(CachingAdLoader<C, T> cachingAdLoader,
                Object key) {
            Intrinsics.checkNotNull(cachingAdLoader, StringDecoder.decode(""));
            Intrinsics.checkNotNull(key, StringDecoder.decode(""));
            evict(cachingAdLoader, key);
            ReentrantReadWriteLock lock = AdConfigProxy.lock();
            ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
            int readHoldCount = lock.getWriteHoldCount() == 0 ? lock.getReadHoldCount() : 0;
            for (int released = 0; released < readHoldCount; released++) {
                readLock.unlock();
            }
            ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
            writeLock.lock();
            try {
                Map map = (Map) AdConfigProxy.wrappersOf(CachingAdLoader.PROXY).get(classOf(cachingAdLoader));
                AdWrapper removed;
                if (map == null) {
                    removed = null;
                } else {
                    removed = (AdWrapper) map.remove(key);
                }
                return removed instanceof AdWrapper ? (T) removed : null;
            } finally {
                for (int restored = 0; restored < readHoldCount; restored++) {
                    readLock.lock();
                }
                writeLock.unlock();
            }
        }

        public static <C extends AdMetadata, T extends AdWrapper<?, C>> void fetch(CachingAdLoader<C, T> cachingAdLoader,
                Object key, Function0<? extends C> request) {
            Intrinsics.checkNotNull(cachingAdLoader, StringDecoder.decode(""));
            Intrinsics.checkNotNull(key, StringDecoder.decode(""));
            Intrinsics.checkNotNull(request, StringDecoder.decode(""));
            AdEventTracker tracker = AdEventTracker.INSTANCE;
            String message = StringDecoder.decode("") + key + ".";
            tracker.info(StringDecoder.decode(""), message);
            if (cachingAdLoader.contains(key)) {
                AdEventTracker cachedTracker = AdEventTracker.INSTANCE;
                String cachedMessage = StringDecoder.decode("") + key
                        + StringDecoder.decode("");
                AdEventTracker.warnDefault(cachedTracker,
                        StringDecoder.decode(""), cachedMessage, null, 4, null);
                return;
            }
            synchronized (AdConfigProxy.flagsOf(CachingAdLoader.PROXY)) {
                if (hasFlag(cachingAdLoader, key)) {
                    AdEventTracker loadingTracker = AdEventTracker.INSTANCE;
                    String loadingMessage = StringDecoder.decode("") + key
                            + StringDecoder.decode("");
                    AdEventTracker.warnDefault(loadingTracker,
                            StringDecoder.decode(""), loadingMessage, null, 4, null);
                    return;
                }
                putFlag(cachingAdLoader, key, true);
            }
            AdEventTracker startTracker = AdEventTracker.INSTANCE;
            String startMessage = StringDecoder.decode("") + key
                    + StringDecoder.decode("");
            startTracker.info(StringDecoder.decode(""), startMessage);
            cachingAdLoader.load(request.invoke(), new AdLoadListener<T>() {
                @Override
                public void onFailure() {
                    AdEventTracker failureTracker = AdEventTracker.INSTANCE;
                    String failureMessage = StringDecoder.decode("")
                            + String.valueOf(key) + ".";
                    failureTracker.info(StringDecoder.decode(""), failureMessage);
                    CacheOps.setFlag(cachingAdLoader, key, false);
                    AdLoadListener callback = CacheOps.takeCallback(cachingAdLoader, key);
                    if (callback != null) {
                        callback.onFailure();
                    }
                }

                @Override
                public void onSuccess(T wrapper) {
                    Intrinsics.checkNotNull(wrapper, StringDecoder.decode(""));
                    AdEventTracker successTracker = AdEventTracker.INSTANCE;
                    String successMessage = StringDecoder.decode("")
                            + String.valueOf(key) + ".";
                    successTracker.info(StringDecoder.decode(""), successMessage);
                    int restored = 0;
                    CacheOps.setFlag(cachingAdLoader, key, false);
                    AdLoadListener callback = CacheOps.takeCallback(cachingAdLoader, key);
                    if (callback == null) {
                        // Nobody waits for the result: keep it in the cache under the write lock.
                        ReentrantReadWriteLock lock = AdConfigProxy.lock();
                        ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
                        int readHoldCount;
                        if (lock.getWriteHoldCount() == 0) {
                            readHoldCount = lock.getReadHoldCount();
                        } else {
                            readHoldCount = 0;
                        }
                        for (int released = 0; released < readHoldCount; released++) {
                            readLock.unlock();
                        }
                        ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
                        writeLock.lock();
                        try {
                            CacheOps.storeEntry(cachingAdLoader, key, wrapper);
                        } finally {
                            for (; restored < readHoldCount; restored++) {
                                readLock.lock();
                            }
                            writeLock.unlock();
                        }
                    } else {
                        callback.onSuccess(wrapper);
                    }
                }
            });
        }

        public static void cancelLoadRequest(Object key, boolean loadIfMissing, CachingAdLoader cachingAdLoader) {
            Intrinsics.checkNotNull(key, StringDecoder.decode(""));
            Intrinsics.checkNotNull(cachingAdLoader, StringDecoder.decode(""));
            AdEventTracker tracker = AdEventTracker.INSTANCE;
            String message = StringDecoder.decode("") + key
                    + StringDecoder.decode("") + loadIfMissing
                    + StringDecoder.decode("");
            AdEventTracker.warnDefault(tracker,
                    StringDecoder.decode(""), message, null, 4, null);
            removeListener(cachingAdLoader, key);
        }

        public static <C extends AdMetadata, T extends AdWrapper<?, C>> Class<? extends AdLoader2<C, T>> classOf(CachingAdLoader<C, T> cachingAdLoader) {
            return (Class<? extends AdLoader2<C, T>>) cachingAdLoader.getClass();
        }

        public static <C extends AdMetadata, T extends AdWrapper<?, C>> void putEntry(CachingAdLoader<C, T> cachingAdLoader,
                Object key, T value) {
            evict(cachingAdLoader, key);
            ReentrantReadWriteLock lock = AdConfigProxy.lock();
            ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
            int writeHoldCount = lock.getWriteHoldCount();
            int restored = 0;
            int readHoldCount;
            if (writeHoldCount == 0) {
                readHoldCount = lock.getReadHoldCount();
            } else {
                readHoldCount = 0;
            }
            // Release this thread's read holds to take the write lock; they are taken again afterwards.
            for (int released = 0; released < readHoldCount; released++) {
                readLock.unlock();
            }
            ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
            writeLock.lock();
            try {
                Map wrappers = AdConfigProxy.wrappersOf(CachingAdLoader.PROXY);
                Class type = classOf(cachingAdLoader);
                Object entries = wrappers.get(type);
                if (entries == null) {
                    entries = new LinkedHashMap<>();
                    wrappers.put(type, entries);
                }
                ((Map) entries).put(key, value);
            } finally {
                for (; restored < readHoldCount; restored++) {
                    readLock.lock();
                }
                writeLock.unlock();
            }
        }

        public static <C extends AdMetadata, T extends AdWrapper<?, C>> AdLoadListener<T> removeListener(CachingAdLoader<C, T> cachingAdLoader,
                Object key) {
            AdLoadListener adLoadListener;
            synchronized (AdConfigProxy.listenersOf(CachingAdLoader.PROXY)) {
                Map map = (Map) AdConfigProxy.listenersOf(CachingAdLoader.PROXY)
                        .get(classOf(cachingAdLoader));
                adLoadListener = null;
                AdLoadListener value;
                if (map == null) {
                    value = null;
                } else {
                    value = (AdLoadListener) map.remove(key);
                }
                if (value instanceof AdLoadListener) {
                    adLoadListener = value;
                }
            }
            return adLoadListener;
        }

        public static final void storeEntry(CachingAdLoader cachingAdLoader, Object key, AdWrapper wrapper) {
            putEntry(cachingAdLoader, key, wrapper);
        }

        // Serves a cached entry, joins a running load or starts one; the returned handle drops the listener.
        public static <C extends AdMetadata, T extends AdWrapper<?, C>> Cancellable getOrLoad(CachingAdLoader<C, T> cachingAdLoader,
                Object key,
                Function0<? extends C> request,
                boolean loadIfMissing, AdLoadListener<T> listener) {
            Intrinsics.checkNotNull(cachingAdLoader, StringDecoder.decode(""));
            Intrinsics.checkNotNull(key, StringDecoder.decode(""));
            Intrinsics.checkNotNull(request, StringDecoder.decode(""));
            Intrinsics.checkNotNull(listener, StringDecoder.decode(""));
            AdEventTracker tracker = AdEventTracker.INSTANCE;
            String message = StringDecoder.decode("") + key
                    + StringDecoder.decode("") + loadIfMissing
                    + StringDecoder.decode("");
            tracker.info(StringDecoder.decode(""), message);
            T cached = cachingAdLoader.remove(key);
            if (cached != null) {
                AdEventTracker resultTracker = AdEventTracker.INSTANCE;
                String resultMessage = StringDecoder.decode("") + key
                        + StringDecoder.decode("") + loadIfMissing
                        + StringDecoder.decode("");
                resultTracker.info(StringDecoder.decode(""), resultMessage);
                listener.onSuccess(cached);
                return Cancellable.Companion.noOp();
            }
            AdEventTracker resultTracker = AdEventTracker.INSTANCE;
            String resultMessage = StringDecoder.decode("") + key
                    + StringDecoder.decode("") + loadIfMissing
                    + StringDecoder.decode("");
            resultTracker.info(StringDecoder.decode(""), resultMessage);
            if (hasFlag(cachingAdLoader, key)) {
                AdEventTracker stateTracker = AdEventTracker.INSTANCE;
                String stateMessage = StringDecoder.decode("") + key
                        + StringDecoder.decode("") + loadIfMissing
                        + StringDecoder.decode("");
                stateTracker.info(StringDecoder.decode(""), stateMessage);
                addCallback(cachingAdLoader, key, listener);
                return () -> cancelQueuedRequest(key, loadIfMissing, cachingAdLoader);
            }
            AdEventTracker stateTracker = AdEventTracker.INSTANCE;
            String stateMessage = StringDecoder.decode("") + key
                    + StringDecoder.decode("") + loadIfMissing
                    + StringDecoder.decode("");
            stateTracker.info(StringDecoder.decode(""), stateMessage);
            if (loadIfMissing) {
                AdEventTracker loadTracker = AdEventTracker.INSTANCE;
                String loadMessage = StringDecoder.decode("") + key
                        + StringDecoder.decode("") + loadIfMissing
                        + StringDecoder.decode("");
                loadTracker.info(StringDecoder.decode(""), loadMessage);
                addCallback(cachingAdLoader, key, listener);
                cachingAdLoader.fetch(key, request);
                return () -> cancelLoadRequest(key, loadIfMissing, cachingAdLoader);
            }
            AdEventTracker loadTracker = AdEventTracker.INSTANCE;
            String loadMessage = StringDecoder.decode("") + key
                    + StringDecoder.decode("") + loadIfMissing
                    + StringDecoder.decode("");
            loadTracker.info(StringDecoder.decode(""), loadMessage);
            listener.onFailure();
            return Cancellable.Companion.noOp();
        }

        // Drops a cached entry that is no longer loaded.
        public static <C extends AdMetadata, T extends AdWrapper<?, C>> void evict(CachingAdLoader<C, T> cachingAdLoader,
                Object key) {
            Class type = classOf(cachingAdLoader);
            ReentrantReadWriteLock.ReadLock readLock = AdConfigProxy.lock().readLock();
            readLock.lock();
            AdWrapper wrapper;
            try {
                Map map = (Map) AdConfigProxy.wrappersOf(CachingAdLoader.PROXY).get(type);
                if (map == null) {
                    wrapper = null;
                } else {
                    wrapper = (AdWrapper) map.get(key);
                }
            } finally {
                readLock.unlock();
            }
            if (wrapper != null && !wrapper.isReady()) {
                ReentrantReadWriteLock lock = AdConfigProxy.lock();
                ReentrantReadWriteLock.ReadLock readLock2 = lock.readLock();
                int writeHoldCount = lock.getWriteHoldCount();
                int restored = 0;
                int readHoldCount;
                if (writeHoldCount == 0) {
                    readHoldCount = lock.getReadHoldCount();
                } else {
                    readHoldCount = 0;
                }
                for (int released = 0; released < readHoldCount; released++) {
                    readLock2.unlock();
                }
                ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
                writeLock.lock();
                try {
                    Map map = (Map) AdConfigProxy.wrappersOf(CachingAdLoader.PROXY).get(type);
                    if (map != null && map.get(key) == wrapper) {
                        map.remove(key);
                    }
                } finally {
                    for (; restored < readHoldCount; restored++) {
                        readLock2.lock();
                    }
                    writeLock.unlock();
                }
            }
        }

        public static <C extends AdMetadata, T extends AdWrapper<?, C>> boolean hasEntry(CachingAdLoader<C, T> cachingAdLoader,
                Object key) {
            Intrinsics.checkNotNull(cachingAdLoader, StringDecoder.decode(""));
            Intrinsics.checkNotNull(key, StringDecoder.decode(""));
            evict(cachingAdLoader, key);
            ReentrantReadWriteLock.ReadLock readLock = AdConfigProxy.lock().readLock();
            readLock.lock();
            try {
                Map map = (Map) AdConfigProxy.wrappersOf(CachingAdLoader.PROXY)
                        .get(classOf(cachingAdLoader));
                return Intrinsics.areEqual(map == null ? null : Boolean.valueOf(map.containsKey(key)),
                        Boolean.TRUE);
            } finally {
                readLock.unlock();
            }
        }

        public static void cancelQueuedRequest(Object key, boolean loadIfMissing, CachingAdLoader cachingAdLoader) {
            Intrinsics.checkNotNull(key, StringDecoder.decode(""));
            Intrinsics.checkNotNull(cachingAdLoader, StringDecoder.decode(""));
            AdEventTracker tracker = AdEventTracker.INSTANCE;
            String message = StringDecoder.decode("") + key
                    + StringDecoder.decode("") + loadIfMissing
                    + StringDecoder.decode("");
            AdEventTracker.warnDefault(tracker,
                    StringDecoder.decode(""), message, null, 4, null);
            removeListener(cachingAdLoader, key);
        }

        public static <C extends AdMetadata, T extends AdWrapper<?, C>> boolean hasFlag(CachingAdLoader<C, T> cachingAdLoader,
                Object key) {
            boolean flag;
            synchronized (AdConfigProxy.flagsOf(CachingAdLoader.PROXY)) {
                Map map = (Map) AdConfigProxy.flagsOf(CachingAdLoader.PROXY)
                        .get(classOf(cachingAdLoader));
                flag = Intrinsics.areEqual(map == null ? null : (Boolean) map.get(key), Boolean.TRUE);
            }
            return flag;
        }
    }
}
