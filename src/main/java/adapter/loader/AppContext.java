package adapter.loader;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;
import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.lorvaria.mediation.adapters.AdapterCollector;
import org.lorvaria.mediation.annotations.Adapter;
import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import ads.bundle.SelectionRequestBuilder;
import ads.model.ActivityTracker;
import app.ad.util.ExecutorPool;
import app.adblock.config.NetworkSwitch;
import app.adblock.config.AdBlockChecker;
import app.adblock.config.StrategyConfigCache;
import app.common.util.AppInfoFacade;
import app.data.RuleRegistry;
import app.mediation.adapter.AdapterRegistry;
import app.mediation.adapter.Result;
import app.mediation.adapter.ResultConsumer;
import app.camera.core.StringDecoder;

@SuppressWarnings("unused")
public class AppContext {
    public static Context getContext() {
        return appContext;
    }

    public static void preload(Context context) {
        loadAdaptersOnWorkThread(context);
    }

    /** A cloud file changed: once the mediation is set up, its strategy settings are read again. */
    public static void onFileChanged(String name) {
        if (initialized) {
            StrategyConfigCache.getInstance(AppInfoFacade.getContext()).init();
        }
    }

    /** Ads load only once the condition given at init (the privacy consent) holds. */
    public static boolean isAllowed() {
        return layer != null && layer.meetsCondition();
    }

    public static AdRequest3 getLayer() {
        return layer;
    }

    public static void setEnabled(boolean enabled) {
        AppContext.enabled = enabled;
    }

    public static void loadAdaptersOnMainThread(final Context context) {
        if (layer != null) {
            loadAdapters(context, Adapter.ThreadMode.MainThread);
        }
    }

    public static void loadAdaptersOnWorkThread(final Context context) {
        if (layer != null) {
            loadAdapters(context, Adapter.ThreadMode.WorkThread);
        }
    }

    public static void addLoadedSource(String tag) {
        RuleRegistry.recordSource(tag);
    }

    // 解码结果未被使用
    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    public static Context appContext;
    public static boolean enabled = true;
    public static boolean initialized;
    public static AdRequest3 layer;

    public static Context getAppContext() {
        return appContext;
    }

    public static boolean shouldLoad() {
        return !enabled && AdBlockChecker.getInstance(AppInfoFacade.getContext()).isEnabled();
    }

	public static void init(final Application application, AdRequest3 layer) {
        init(application, layer, true);
    }

	public static boolean isInitialized() {
		return initialized;
	}

    public static void init(final Application application, AdRequest3 layer, final boolean preload) {
        if (application == null) {
            throw new IllegalStateException(StringDecoder.decode(""));
        } else if (layer == null) {
            throw new IllegalStateException(StringDecoder.decode(""));
        } else if (initialized) {
            return;
        }
        initialized = true;
        appContext = application.getApplicationContext();
        AppContext.layer = layer;
        ActivityTracker.track(application);
        loadAdaptersOnMainThread(appContext);
        ExecutorPool.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (preload) AppContext.preload(getAppContext());
            }
        });
        if (!preload) {
            loadAdaptersOnWorkThread(appContext);
        }

        StrategyConfigCache.subscribe(new AppInfoFacade.CloudFileListener() {
            @Override
            public void onCloudFileUpdated(String version) {
                StrategyConfigCache.getInstance(AppInfoFacade.getContext()).init();
            }
        });
        StrategyConfigCache.getInstance(AppInfoFacade.getContext()).init();
        RuleRegistry.init();
    }

    public static void loadAdapters(@NonNull Context context, @NonNull Adapter.ThreadMode threadMode) {
        final AtomicInteger counter = new AtomicInteger(0);
        final List<String> sources = new ArrayList<>();
        Optional<Map<Adapter.ThreadMode, AdapterRegistry>> registries = AdapterCollector.collect();
        AdapterRegistry registry = registries.or(Collections.<Adapter.ThreadMode, AdapterRegistry>emptyMap()).get(threadMode);
        if (registry == null) {
            SelectionRequestBuilder builder = new SelectionRequestBuilder();
            builder.setTag(StringDecoder.decode(""));
            builder.setEvent(StringDecoder.decode(""));
            builder.setMode(threadMode.name());
            builder.setMessage(StringDecoder.decode(""));
            builder.build().execute();
        } else {
            Optional<Collection<Result<BaseCustomNetWork<?, ?>>>> results = registry.getAdapters();
            if (results.isPresent()) {
                Collection<Result<BaseCustomNetWork<?, ?>>> collection = results.get();
                if (collection.isEmpty()) {
                    SelectionRequestBuilder builder = new SelectionRequestBuilder();
                    builder.setTag(StringDecoder.decode(""));
                    builder.setEvent(StringDecoder.decode(""));
                    builder.setMode(threadMode.name());
                    builder.setMessage(StringDecoder.decode(""));
                    builder.build().execute();
                } else {
                    for (Result<BaseCustomNetWork<?, ?>> result : collection) {
                        result.ifSuccess(new ResultConsumer<BaseCustomNetWork<?, ?>>() {
                            @Override
                            public void accept(BaseCustomNetWork<?, ?> work) {
                                if (work.isSupport()) {
                                    if (NetworkSwitch.isNetworkEnabled(work)) {
                                        try {
                                            work.init(context);
                                            counter.getAndIncrement();
                                            sources.add(work.getSourceParseTag());
                                        } catch (Throwable throwable) {
                                            SelectionRequestBuilder builder = new SelectionRequestBuilder();
                                            builder.setTag(StringDecoder.decode(""));
                                            builder.setEvent(StringDecoder.decode(""));
                                            builder.setMode(threadMode.name());
                                            builder.setMessage(StringDecoder.decode(""));
                                            builder.setSource(work.getClass().getName());
                                            builder.setStackTrace(Log.getStackTraceString(throwable));
                                            builder.build().execute();
                                        }
                                    } else {
                                        SelectionRequestBuilder builder = new SelectionRequestBuilder();
                                        builder.setTag(StringDecoder.decode(""));
                                        builder.setEvent(StringDecoder.decode(""));
                                        builder.setMode(threadMode.name());
                                        builder.setMessage(StringDecoder.decode(""));
                                        builder.setSource(work.getClass().getName());
                                        builder.build().execute();
                                    }
                                } else {
                                    SelectionRequestBuilder builder = new SelectionRequestBuilder();
                                    builder.setTag(StringDecoder.decode(""));
                                    builder.setEvent(StringDecoder.decode(""));
                                    builder.setMode(threadMode.name());
                                    builder.setMessage(StringDecoder.decode(""));
                                    builder.setSource(work.getClass().getName());
                                    builder.build().execute();
                                }
                            }
                        });
                        result.ifFailure(new ResultConsumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                SelectionRequestBuilder builder = new SelectionRequestBuilder();
                                builder.setTag(StringDecoder.decode(""));
                                builder.setEvent(StringDecoder.decode(""));
                                builder.setMode(threadMode.name());
                                builder.setMessage(StringDecoder.decode(""));
                                builder.setSource(Log.getStackTraceString(throwable));
                                builder.build().execute();
                            }
                        });
                    }
                }
            } else {
                SelectionRequestBuilder builder = new SelectionRequestBuilder();
                builder.setTag(StringDecoder.decode(""));
                builder.setEvent(StringDecoder.decode(""));
                builder.setMode(threadMode.name());
                builder.setMessage(StringDecoder.decode(""));
                builder.build().execute();
            }
        }
        SelectionRequestBuilder builder = new SelectionRequestBuilder();
        builder.setTag(StringDecoder.decode(""));
        builder.setEvent(StringDecoder.decode(""));
        builder.setMode(threadMode.name());
        builder.setCount(counter.get());
        builder.setSource(Iterables.toString(sources));
        builder.build().execute();
    }
}
