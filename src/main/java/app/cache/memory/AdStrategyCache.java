package app.cache.memory;

import android.util.LruCache;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import app.analytics.events.CacheRequest;
import app.cache.model.ResponseCache;

import app.camera.core.StringDecoder;

public abstract class AdStrategyCache {

    public final LruCache<String, ResponseCache> cache = new LruCache<String, ResponseCache>(32) {
        @Override
        public int sizeOf(String key, ResponseCache value) {
            return 1;
        }
    };

    static {
        StringDecoder.decode("");
    }

    /**
     * 删除过期的数据
     */
    public final boolean removeIfStale(String key, ResponseCache responseCache, CacheRequest cacheRequest) {
        boolean remove = false;
        if (!responseCache.isExpired()) {
            return false;
        }
        if (cacheRequest.purgeMode) {
            cache.remove(key);
            remove = true;
        } else {
            responseCache.setFlag(true);
            cacheRequest.setNeedsRefresh(true);
        }
        return remove;
    }

    public Map<String, ResponseCache> getEntries(CacheRequest cacheRequest) {
        Map<String, ResponseCache> newCache = new HashMap<>();
        for (String key : cacheRequest.getKeys()) {
            ResponseCache responseCache = cache.get(key);
            // 如果缓存策略的内存对象为null
            if (Objects.isNull(responseCache)) {
                cache.remove(key);
                continue;
            }
            if (removeIfStale(key, responseCache, cacheRequest)) {
                continue;
            }
            applyRequest(cacheRequest, responseCache);
            newCache.put(key, responseCache);
        }
        return newCache;
    }

    /**
     * 更新缓存数据
     */
    public final void applyRequest(CacheRequest cacheRequest, ResponseCache responseCache) {
        responseCache.setTag(cacheRequest.getName());
        responseCache.setKey(StringDecoder.decode(""));
    }

    /**
     * 恢复缓存
     */
    public void restoreEntries(Map<String, ResponseCache> newCache) {
        for (String key : newCache.keySet()) {
            ResponseCache responseCache = newCache.get(key);
            if (null == responseCache) {
                continue;
            }
            if (responseCache.getMaxAge() <= 0 || responseCache.getCampaignsOptional().orNull() == null
                    || responseCache.getCampaignsOptional().get().isEmpty()) {
                //没有策略有效期，证明是个假的策略
                continue;
            }
            cache.put(key, responseCache);
        }
    }
}
