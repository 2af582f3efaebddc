package app.analytics.events;

import android.annotation.SuppressLint;

import app.ad.util.AdErrorCode;
import app.cache.model.ResponseCache;
import app.ads.config.RemoteConfig;
import app.ads.core.MainHandler;
import app.ads.core.TrackedTask;
import app.ad.strategy.StrategyListener;
import app.ads.parser.ServiceException;
import app.ads.parser.TaskRunner;
import app.ads.parser.WorkerPool;
import app.common.util.AppInfoFacade;
import app.netinfo.NetworkUtils;
import app.camera.core.StringDecoder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@SuppressLint("LongLogTag")
public class ResourceLoader {
    static {
        StringDecoder.decode("");
    }

    public static long delayMillis = 0;
    public static HashMap<String, List<WeakReference<StrategyListener>>> listeners = new HashMap<>();
    public static List<String> pendingKeys = new LinkedList<>();

    public static void load(final CacheRequest request, final StrategyListener listener) {
        final EventReporter tracker = new EventReporter(request);

        if (!isNetworkReady(listener)) {
            tracker.reportUnavailable(request);
            return;
        }

        final String key = request.getKey();

        if (tryAddListener(key, listener)) {
            tracker.reportCached(request);
            return;
        }

        tracker.reportRequested(request);

        pendingKeys.add(key);

        // Runs after the configured delay unless the fetch below cancels it first
        final TrackedTask timeoutTask = new TrackedTask(key) {
            @Override
            public void run() {
                super.run();
                WorkerPool.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (request.isNeedsRefresh()) {
                                StrategyFetcher.FetchResult timeoutResult = new StrategyFetcher().fetchStrategies(request);
                                tracker.label = timeoutResult.code;

                                if (timeoutResult.map != null) {
                                    deliver(timeoutResult.map, listener, key, tracker);
                                    unregister(request);
                                }
                            } else {
                                tracker.cached = true;
                                failWithError(key, listener, AdErrorCode.FROM_CACHE, tracker);
                                unregister(request);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                });
            }
        };

        if (delayMillis <= 0)
            delayMillis = RemoteConfig.getInstance(AppInfoFacade.getContext()).getDelay();

        MainHandler.getInstance().schedule(timeoutTask, delayMillis);

        WorkerPool.executor.execute(new Runnable() {
            @Override
            public void run() {
                StrategyFetcher fetcher = new StrategyFetcher();
                StrategyFetcher.FetchResult result = fetcher.new FetchResult();
                Map<String, ResponseCache> map = null;

                try {
                    map = fetcher.fetch(request, result);

                    if (map.isEmpty() || map.size() != request.getSources().size() || request.isNeedsRefresh()) {
                        map = fetcher.resolveStrategies(request, result, map);
                    }

                    if (timeoutTask.isCancelled()) return;
                    MainHandler.getInstance().cancel(timeoutTask);

                    if (!map.isEmpty()) {
                        result.map = map;
                        deliver(result.map, listener, key, tracker);
                    } else {
                        failWithError(key, listener, AdErrorCode.NO_RESULTS, tracker);
                    }

                } catch (ServiceException e) {
                    if (timeoutTask.isCancelled()) return;
                    MainHandler.getInstance().cancel(timeoutTask);

                    if (!map.isEmpty()) {
                        if (result.map == null) result.map = map;
                        deliver(map, listener, key, tracker);
                    } else {
                        AdErrorCode errorCode = e.getErrorCode();
                        failWithError(key, listener, errorCode, tracker);
                    }
                }

                unregister(request);
            }
        });
    }

    public static boolean tryAddListener(String key, StrategyListener listener) {
        if (pendingKeys.contains(key)) {
            List<WeakReference<StrategyListener>> list;

            if (!listeners.containsKey(key)) {
                list = new ArrayList<>();
                listeners.put(key, list);
            } else {
                list = listeners.get(key);
            }

            list.add(new WeakReference<StrategyListener>(listener));
            listeners.put(key, list);

            return true;
        }

        return false;
    }

    public static void deliver(final Map<String, ResponseCache> result, final StrategyListener listener, final String key, final EventReporter tracker) {
        tracker.report(AdErrorCode.LOADED, result.size());
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onLoaded(result);

                dispatchMap(result, key);
            }
        });
    }

    public static void failWithError(final String key, final StrategyListener listener, final AdErrorCode errorCode, final EventReporter tracker) {
        tracker.failed = true;
        tracker.report(errorCode, 0);

        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onError(errorCode);

                notifyError(key, errorCode);
            }
        });
    }

    public static boolean isNetworkReady(final StrategyListener listener) {
        if (!NetworkUtils.isNetworkAvailable(AppInfoFacade.getApplication())) {
            TaskRunner.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null)
                        listener.onError(AdErrorCode.NOT_READY);
                }
            });

            return false;
        }

        return true;
    }

    public static void dispatchMap(Map<String, ResponseCache> result, String key) {
        if (listeners.containsKey(key)) {
            List<WeakReference<StrategyListener>> list = listeners.get(key);

            if (list == null) return;

            try {
                final Iterator<WeakReference<StrategyListener>> iterator = list.iterator();

                while (iterator.hasNext()) {
                    WeakReference<StrategyListener> listener = iterator.next();

                    iterator.remove();

                    StrategyListener target = listener.get();
                    if (target != null)
                        target.onLoaded(result);
                }
            } catch (Exception ignored) {
            }
        }
    }

    public static void notifyError(String key, AdErrorCode errorCode) {
        if (listeners.containsKey(key)) {
            List<WeakReference<StrategyListener>> list = listeners.get(key);

            if (list == null) return;

            try {
                final Iterator<WeakReference<StrategyListener>> iterator = list.iterator();

                while (iterator.hasNext()) {
                    WeakReference<StrategyListener> listener = iterator.next();

                    iterator.remove();

                    StrategyListener target = listener.get();
                    if (target != null) {
                        target.onError(errorCode);
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    public static void unregister(final CacheRequest request) {
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                try {
                    pendingKeys.remove(request.getKey());
                } catch (Exception ignored) {
                }
            }
        });
    }
}
