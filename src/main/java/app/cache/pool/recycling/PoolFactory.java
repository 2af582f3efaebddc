package app.cache.pool.recycling;

import androidx.core.util.Pools;

import java.util.LinkedHashMap;
import java.util.Map;

import ads.mediation.loader.AdLoader2;
import ads.mediation.loader.AdMetadata;
import ads.mediation.loader.AdWrapper;

import app.camera.core.StringDecoder;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

public interface PoolFactory<C extends AdMetadata, T extends AdWrapper<?, C>>
        extends AdLoader2<C, T> {

    Holder HOLDER = Holder.INSTANCE;

    /**
     * Creates a new ad instance for the given configuration.
     *
     * @param metadata The ad metadata containing configuration.
     * @return A newly created ad wrapper.
     */
    T getEntry(C metadata);

    /**
     * <h3>Implementation Helpers</h3>
     */
    final class PoolHelper {

        public static <C extends AdMetadata, T extends AdWrapper<?, C>> Object keyOf(PoolFactory<C, T> poolFactory, C metadata) {
            return metadata.getId();
        }

        public static <C extends AdMetadata, T extends AdWrapper<?, C>> void release(PoolFactory<C, T> poolFactory, C metadata, T wrapper) {
            Intrinsics.checkNotNull(poolFactory, StringDecoder.decode(""));
            Intrinsics.checkNotNull(metadata, StringDecoder.decode(""));
            Intrinsics.checkNotNull(wrapper, StringDecoder.decode(""));
            Object lock = Holder.get(PoolFactory.HOLDER);

            synchronized (lock) {
                Class clazz = PoolHelper.classOf(poolFactory);
                Map allPools = Holder.get(PoolFactory.HOLDER);
                Object pools = allPools.get(clazz);
                if (pools == null) {
                    pools = new LinkedHashMap<>();
                    allPools.put(clazz, pools);
                }
                Map poolsByKey = (Map) pools;
                Object poolKey = PoolHelper.keyOf(poolFactory, metadata);
                Object queue = poolsByKey.get(poolKey);
                if (queue == null) {
                    queue = new Pools.SimplePool<>(10);
                    poolsByKey.put(poolKey, queue);
                }
                ((Pools.SimplePool) queue).release(wrapper);
            }
        }

        public static <C extends AdMetadata, T extends AdWrapper<?, C>> Class<? extends AdLoader2<C, T>> classOf(PoolFactory<C, T> poolFactory) {
            return (Class) poolFactory.getClass();
        }

        public static <C extends AdMetadata, T extends AdWrapper<?, C>> T acquire(PoolFactory<C, T> poolFactory, C metadata) {
            Intrinsics.checkNotNull(poolFactory, StringDecoder.decode(""));
            Intrinsics.checkNotNull(metadata, StringDecoder.decode(""));
            AdWrapper wrapper;
            Object lock = Holder.get(PoolFactory.HOLDER);

            synchronized (lock) {
                Class clazz = PoolHelper.classOf(poolFactory);
                Object poolKey = PoolHelper.keyOf(poolFactory, metadata);
                Map pools = (Map) Holder.get(PoolFactory.HOLDER).get(clazz);
                wrapper = null;
                Pools.SimplePool pool;
                AdWrapper pooled;
                if (pools != null && (pool = (Pools.SimplePool) pools.get(poolKey)) != null) {
                    pooled = (AdWrapper) pool.acquire();
                } else {
                    pooled = null;
                }
                // 获取实例后，强制校验并调用isValid()，若过期则调用recycle()。
                //判断广告是否已过期，如果过期就不复用
                if (pooled != null) {
                    if (pooled.isReady()) {
                        wrapper = pooled;
                    } else {
                        pooled.destroy();
                        wrapper = poolFactory.getEntry(metadata);
                    }
                }
            }

            return (T) wrapper;
        }
    }

    /**
     * <h3>Static Registry</h3>
     */
    final class Holder {

        public static final Holder INSTANCE;
        public static final Lazy<Map<Class<? extends AdLoader2<?, ?>>, Map<Object, Pools.SimplePool<AdWrapper<?, ?>>>>> POOLS;

        public static final Map get(Holder holder) {
            return holder.getPools();
        }

        public final Map<Class<? extends AdLoader2<?, ?>>, Map<Object, Pools.SimplePool<AdWrapper<?, ?>>>> getPools() {
            return POOLS.getValue();
        }

        static {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Holder.class), StringDecoder.decode(""), StringDecoder.decode("")));
            INSTANCE = new Holder();
            POOLS = LazyKt.lazy(LinkedMapFactory.INSTANCE);
        }
    }
}
