/*
 * Loads cached strategy responses that match a request from a repository on the disk-IO executor,
 * while the caller blocks on a latch for at most the remotely configured fallback timeout.
 * collectKeys runs on the background thread. In purge mode it drops expired entries and returns
 * their keys so the repository can delete them. Otherwise it flags those entries and marks the
 * request for refresh. Found entries go into a lock-guarded shared map, and the caller returns a
 * copy of that map.
 */
package app.analytics.events;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.cache.model.ResponseCache;
import app.cache.util.MainExecutor;
import app.ads.config.RemoteConfig;
import app.ads.strategy.db.AdStrategyRepository;
import app.ads.strategy.db.AdStrategySpecification;

import org.lorvaria.mediation.am.db.DBLogRecord;

public class DbStrategyReader {

    @NonNull
    public Map<String, ResponseCache> readStrategies(@NonNull final CacheRequest request) {
        DBLogRecord dbLogRecord = new DBLogRecord();
        // Start time for the elapsed time reported in the response log record.
        long takenTime = System.currentTimeMillis();
        boolean timeout = false;
        String errorMsg = null;
        // A count of one matches the single background task that releases the caller.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // Shared between the caller and the IO thread, so every access synchronizes on this map.
        final Map<String, ResponseCache> result = new HashMap<>();
        if (!request.isNeedsRefresh()) {
            dbLogRecord.requestDBRecord(request);
        }

        MainExecutor.getInstance().executeOnDiskIO(new Runnable() {
            @Override
            public void run() {
                try {
                    AdStrategyRepository registry = AdStrategyRepository.getInstance();
                    // A private copy, so collectKeys can remove entries through its iterator
                    // without changing the map the repository returned.
                    Map<String, ResponseCache> cacheMap = new HashMap<>(registry.query(new AdStrategySpecification(request)));
                    List<String> expiredKeys = collectKeys(cacheMap, request);
                    synchronized (result) {
                        result.putAll(cacheMap);
                    }
                    // In purge mode the expired keys were already removed from cacheMap, so they
                    // are deleted from storage and never returned.
                    registry.remove(expiredKeys);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Counted down on success or failure, so the caller does not wait out the
                    // full timeout.
                    countDownLatch.countDown();
                }
            }
        });

        try {
            // The result of await is ignored; after a timeout, whatever result holds at that
            // moment is returned, possibly nothing.
            countDownLatch.await(RemoteConfig.getFallbackTimeout(), TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            errorMsg = e.getClass().getName();
        }
        final Map<String, ResponseCache> snapshot;
        synchronized (result) {
            // Copy taken under the lock, so a background write that lands after a timeout cannot
            // change the returned map.
            snapshot = new HashMap<>(result);
        }
        long rspTakenTime = System.currentTimeMillis() - takenTime;
        // collectKeys may have set the refresh flag in the meantime, so this check can skip the
        // response log even when the request was logged.
        if (!request.isNeedsRefresh()) {
            // Judged by wall time, e.g. timeout 500 ms and 620 ms elapsed gives true.
            timeout = rspTakenTime > RemoteConfig.getFallbackTimeout();
            dbLogRecord.responseDBRecord(request, rspTakenTime, timeout, errorMsg, snapshot.size());
        }
        return snapshot;
    }

    /**
     * 收集过期的key，用于删除过期的记录
     *
     * @param result  查询结果
     * @param request 请求校验参数
     */
    @NonNull
    public final List<String> collectKeys(@NonNull Map<String, ResponseCache> result, CacheRequest request) {
        List<String> keys = new ArrayList<>();
        Iterator<String> iterator = result.keySet().iterator();
        while (iterator.hasNext()) {
            String string = iterator.next();
            ResponseCache responseCache = result.get(string);
            // Non-null, unexpired entries are kept untouched.
            if (responseCache != null && !responseCache.isExpired()) {
                continue;
            }
            // Example: {a: fresh, b: expired} in purge mode returns [b] and leaves {a}; otherwise
            // it returns [] and b stays, flagged.
            if (request.purgeMode) {
                keys.add(string);
                iterator.remove();
            } else {
                responseCache.setFlag(true);
                request.setNeedsRefresh(true);
            }
        }
        return keys;
    }
}
