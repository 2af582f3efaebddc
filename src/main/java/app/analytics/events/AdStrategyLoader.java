package app.analytics.events;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import java.util.Map;

import app.cache.model.ResponseCache;
import app.ads.parser.ServiceException;
import app.cache.util.MainExecutor;
import app.ads.strategy.db.AdStrategyRepository;
import app.cache.memory.MemoryAdStrategyCache;
import app.camera.core.StringDecoder;

@SuppressLint("LongLogTag")
public class AdStrategyLoader {
    static {
        StringDecoder.decode("KR9VPkMgJxl4QF9KeDg+FRhYIQgGE2knAhcDXTAfIgVXIR8OBg==");
    }

    public final void persist(Map<String, ResponseCache> map) {
        // Memory and database writes run asynchronously, so a read right after may not see them
        // yet.
        restoreAsync(map);
        registerAsync(map);
    }

    @NonNull
    public Result loadResult(CacheRequest request) {
        Result result = new Result();
        result.map = fetchStrategies(request, result);
        return result;
    }

    /**
     * 异步写入数据到本地DB
     *
     * @param map 请求返回的策略
     */
    public final void registerAsync(final Map<String, ResponseCache> map) {
        MainExecutor.getInstance().executeOnDiskIO(new Runnable() {
            @Override
            public void run() {
                AdStrategyRepository registry = AdStrategyRepository.getInstance();
                registry.add(map);
            }
        });
    }

    @NonNull
    public Map<String, ResponseCache> resolveStrategies(CacheRequest request, Result result, Map<String, ResponseCache> map) throws ServiceException {

        RemoteFetcher remoteFetcher = new RemoteFetcher();
        Map<String, ResponseCache> fetch = remoteFetcher.fetch(request);
        boolean needsRefresh = request.isNeedsRefresh();
        // A remote refresh happens only when the request was flagged stale and the fetch returned
        // entries.
        if (needsRefresh && fetch != null && fetch.size() > 0) {
            ResponseCache lastCache = fetch.get(request.getLastKey());
            if (map != null && lastCache != null) {
                // The check runs only when the fetch holds the last key.
                ServiceException parent = lastCache.parent;
                if (parent == null || parent.code.equals(StringDecoder.decode("UA=="))) {
                    //purge db data
                    request.purgeMode = true;
                    fetchStrategies(request, new Result());
                }
            }
        }
        persist(fetch);
        // A non-empty fetch replaces the cached map and sets its status; otherwise the cached map
        // is returned.
        if (fetch != null && fetch.size() > 0) {
            result.status = StringDecoder.decode("IgZWIAk=");
            return fetch;
        }
        return map;
    }

    @NonNull
    public Map<String, ResponseCache> fetchStrategies(@NonNull CacheRequest dataSource, @NonNull Result result) {
        MemoryStrategyLoader memoryCache = new MemoryStrategyLoader();
        Map<String, ResponseCache> map = memoryCache.loadStrategies(dataSource);
        // Any key missing from memory sends the whole request to the database, and the database
        // result is copied back into memory.
        if (map.isEmpty() || map.size() != dataSource.getKeys().size()) {
            DbStrategyReader dataReader = new DbStrategyReader();
            map = dataReader.readStrategies(dataSource);
            result.status = StringDecoder.decode("JSg=");
            restoreAsync(map);
        }
        return map;
    }

    public final void restoreAsync(final Map<String, ResponseCache> map) {
        MainExecutor.getInstance().executeOnDiskIO(new Runnable() {
            @Override
            public void run() {
                MemoryAdStrategyCache.getInstance().restoreEntries(map);
            }
        });
    }

    public class Result {
        public Map<String, ResponseCache> map;
        public String status = StringDecoder.decode("Myt0");
    }
}
