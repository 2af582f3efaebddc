package app.analytics.events;

import android.annotation.SuppressLint;

import app.ad.util.AdErrorCode;
import app.cache.model.ResponseCache;
import app.ads.config.RemoteConfig;
import app.ads.core.MainHandler;
import app.ads.core.TrackedTask;
import app.ad.strategy.StrategyListener;
import app.ads.parser.ServiceException;
import app.cache.util.MainExecutor;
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
            tracker.reportImpression(request);
            return;
        }

        final String key = request.getJoinedKeys();

        if (tryAddListener(key, listener)) {
            tracker.reportLoaded(request);
            return;
        }

        tracker.reportRequest(request);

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
                                AdStrategyLoader.Result timeoutResult = new AdStrategyLoader().loadResult(request);
                                tracker.label = timeoutResult.status;

                                if (timeoutResult.map != null) {
                                    deliver(timeoutResult.map, listener, key, tracker);
                                    unregister(request);
                                }
                            } else {
                                tracker.isCached = true;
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
            delayMillis = RemoteConfig.getInstance(AppInfoFacade.getContext()).getDelayMillis();

        MainHandler.getInstance().postDelayed(timeoutTask, delayMillis);

        WorkerPool.executor.execute(new Runnable() {
            @Override
            public void run() {
                AdStrategyLoader fetcher = new AdStrategyLoader();
                AdStrategyLoader.Result result = fetcher.new Result();
                Map<String, ResponseCache> map = null;

                try {
                    map = fetcher.fetchStrategies(request, result);

                    if (map.isEmpty() || map.size() != request.getKeys().size() || request.isNeedsRefresh()) {
                        map = fetcher.resolveStrategies(request, result, map);
                    }

                    if (timeoutTask.isFinished()) return;
                    MainHandler.getInstance().cancel(timeoutTask);

                    if (!map.isEmpty()) {
                        result.map = map;
                        deliver(result.map, listener, key, tracker);
                    } else {
                        failWithError(key, listener, AdErrorCode.NO_RESULTS, tracker);
                    }

                } catch (ServiceException e) {
                    if (timeoutTask.isFinished()) return;
                    MainHandler.getInstance().cancel(timeoutTask);

                    if (!map.isEmpty()) {
                        if (result.map == null) result.map = map;
                        deliver(map, listener, key, tracker);
                    } else {
                        AdErrorCode errorCode = e.toAdErrorCode();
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
        tracker.reportError(AdErrorCode.LOADED, result.size());
        MainExecutor.getInstance().executeOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onSuccess(result);

                dispatchMap(result, key);
            }
        });
    }

    public static void failWithError(final String key, final StrategyListener listener, final AdErrorCode errorCode, final EventReporter tracker) {
        tracker.isRetry = true;
        tracker.reportError(errorCode, 0);

        MainExecutor.getInstance().executeOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onFailure(errorCode);

                notifyError(key, errorCode);
            }
        });
    }

    public static boolean isNetworkReady(final StrategyListener listener) {
        if (!NetworkUtils.isNetworkAvailable(AppInfoFacade.getApplication())) {
            MainExecutor.getInstance().executeOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null)
                        listener.onFailure(AdErrorCode.NOT_READY);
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
                        target.onSuccess(result);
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
                        target.onFailure(errorCode);
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    public static void unregister(final CacheRequest request) {
        MainExecutor.getInstance().executeOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    pendingKeys.remove(request.getJoinedKeys());
                } catch (Exception ignored) {
                }
            }
        });
    }
}
