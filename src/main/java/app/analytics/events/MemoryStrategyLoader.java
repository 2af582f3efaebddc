package app.analytics.events;

import androidx.annotation.NonNull;

import java.util.Map;

import app.cache.model.ResponseCache;
import app.cache.memory.MemoryAdStrategyCache;
import app.camera.core.StringDecoder;

/**
 * Reads strategies from the in-memory cache only; callers fall back to the database when this map
 * is short of keys.
 */
public class MemoryStrategyLoader {
    static {
        StringDecoder.decode("KR9VPkMgJxl4QF9KeDg+FRhYIQgGE2knAhcDXTAfMyt0BR8OEkA=");
    }

    @NonNull
    public Map<String, ResponseCache> loadStrategies(@NonNull CacheRequest request) {
        return MemoryAdStrategyCache.getInstance().getEntries(request);
    }
}
