package ads.mediation.loader;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.CallSuper;

import bolts.Task;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.lorvaria.mediation.core.AdSwitch;
import org.brilaria.mediation.runtime.MediationInitializer;

import ads.mediation.core.event.AdFailEventParams;
import analytics.event.params.BaseEventParams;
import analytics.event.params.DetailedEventParams;
import app.cache.pool.recycling.AsyncCache;
import app.cache.pool.recycling.PoolFactory;
import app.ads.mediation.loader.util.AdConfig;
import app.ads.util.AdEventTracker;
import ads.mediation.core.loader.util.Durations;
import common.app.lifecycle.ActivityProvider;
import app.camera.core.StringDecoder;

public abstract class AdLoader<C extends SeekBarAdjuster, T extends AdWrapper<?, C>> implements PoolFactory<C, T>, AsyncCache<C, T>, AdLoader2<C, T> {
    public final AtomicBoolean cancelled = new AtomicBoolean(false);
    public final ReentrantLock lock = new ReentrantLock();
    public volatile Timer timer;

    public AdConfig loadTask;

    @Override
    public final T getEntry(C adSlot) {
        return PoolFactory.PoolHelper.get(this, adSlot);
    }

    @CallSuper
    public void cancel() {
        if (isCancelled()) {
            return;
        }

        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            this.cancelled.compareAndSet(false, true);
        } finally {
            reentrantLock.unlock();
        }
        AdEventTracker.INSTANCE.info(this.getName(), StringDecoder.decode(""));
        AdConfig adConfig = this.loadTask;
        if (adConfig != null) {
            adConfig.cancel();
            return;
        }
    }

    public final void cancelTimer() {
        synchronized (this) {
            Timer timer = this.timer;
            if (timer != null) {
                timer.cancel();
                timer.purge();
            }
            this.timer = null;
        }
    }

    public abstract AdConfig createTask(Function0<Unit> callback2);

    public final String describe(C adSlot) {
        return StringDecoder.decode("") + adSlot.getSlotId()
                + StringDecoder.decode("") + adSlot.getPlacement()
                + StringDecoder.decode("") + adSlot.getTag() + "]";
    }

    public abstract String getName();

    public abstract String getSourceName();

    public boolean isCancelled() {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            return this.cancelled.get();
        } finally {
            reentrantLock.unlock();
        }
    }

    public abstract void doLoad(C adSlot, Layer<T> callback);

    @Override
    public final T get(Object key) {
        return AsyncCache.CacheOps.get(this, key);
    }

    public final Timer getAdType() {
        if (timer == null) {
            synchronized (this) {
                if (this.timer == null) {
                    this.timer = new Timer(StringDecoder.decode("") + System.identityHashCode(this));
                }
            }
        }
        Timer timer = this.timer;
        return timer;
    }

    public final void reportError(C adSlot, AdSlotKey error) {
        this.cancelTimer();
        String slotId = adSlot.getSlotId();
        String placement = adSlot.getPlacement();
        String tag = adSlot.getTag();
        long duration = Durations.INSTANCE.toMillis(adSlot.getDuration());
        String errorCode = String.valueOf(error.getType().getCode());
        String errorMessage = String.valueOf(error.getMessage());
        new AdFailEventParams(slotId, null, placement, duration, errorCode, errorMessage, null, tag,
                null, null, null, null, null, null, 16194, null).report();
    }

    public final void reportResult(C adSlot, String adId, Double price, boolean isSuccess) {
        this.cancelTimer();
        BaseEventParams baseEventParams;
        baseEventParams =
                new DetailedEventParams(
                        adSlot.getSlotId(),
                        null,
                        adSlot.getPlacement(),
                        Durations.INSTANCE.toMillis(adSlot.getDuration()),
                        adId == null ? adSlot.getTag() : adId,
                        price,
                        isSuccess,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        0x1F82, null);
        baseEventParams.report();
    }

    @Override
    public final void load(C adSlot, Layer<T> callback) {
        if (AdSwitch.getState(adSlot.getPlacement()) == AdSwitch.State.OFF) {
            AdEventTracker.log$default(AdEventTracker.INSTANCE, this.getName(),
                    this.describe(adSlot) + StringDecoder.decode(""),
                    null, 4, null);
            callback.onFailure();
            this.reportError(adSlot, new AdSlotKey(SplashAdRef.SWITCH_OFF, null));
            return;
        }
        Long curTimeout = adSlot.getTimeout();
        Long timeout = curTimeout != null && curTimeout >= 0L ? curTimeout : null;
        if (timeout != null) {
            AdEventTracker.INSTANCE.info(this.getName(), this.describe(adSlot) + StringDecoder.decode("") + timeout + StringDecoder.decode(""));
            // Fails the load on the UI thread if it has not finished within the timeout.
            this.getAdType().schedule(
                    new TimerTask() {
                        @Override
                        public void run() {
                            AdLoader adLoader = AdLoader.this;
                            Task.call(() -> onTimeout(adLoader, adSlot, callback)
                                    , Task.UI_THREAD_EXECUTOR);
                        }

                        private final Unit onTimeout(AdLoader adLoader, SeekBarAdjuster adSlot, Layer callback) {
                            AdEventTracker.log$default(AdEventTracker.INSTANCE, adLoader.getName(), adLoader.describe(adSlot) + StringDecoder.decode(""), null, 4, null);
                            adLoader.cancel();
                            callback.onFailure();
                            adLoader.reportError(adSlot, new AdSlotKey(SplashAdRef.TIMEOUT, null));
                            return Unit.INSTANCE;

                        }
                    },
                    timeout
            );
        } else {
            AdEventTracker.INSTANCE.info(this.getName(), this.describe(adSlot) + StringDecoder.decode(""));
        }

        // Serves a cached ad if one is available, otherwise starts a fresh load.
        this.loadTask = this.createTask(() -> {
            AdEventTracker.INSTANCE.info(AdLoader.this.getName(), AdLoader.this.describe(adSlot) + StringDecoder.decode("") + AdLoader.this.getSourceName() + StringDecoder.decode(""));
            if (AdLoader.this.isCancelled()) {
                AdEventTracker.log$default(AdEventTracker.INSTANCE, AdLoader.this.getName(), AdLoader.this.describe(adSlot) + StringDecoder.decode(""), null, 4, null);
                return Unit.INSTANCE;
            }
            T newAdWrapper = AdLoader.this.getEntry(adSlot);
            if (newAdWrapper != null) {
                String adId = newAdWrapper.getAdId();
                Double price = newAdWrapper.getPrice();
                AdEventTracker.INSTANCE.info(AdLoader.this.getName(), AdLoader.this.describe(adSlot) + StringDecoder.decode("") + adId + StringDecoder.decode("") + price + StringDecoder.decode(""));
                AdLoader.this.reportResult(adSlot, adId, price, true);
                callback.onSuccess(newAdWrapper);
            } else {
                AdLoader.this.doLoad(adSlot, callback);
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public final boolean contains(Object key) {
        return AsyncCache.CacheOps.hasEntry(this, key);
    }

    public final void put(C adSlot, T newAdWrapper) {
        PoolFactory.PoolHelper.put(this, adSlot, newAdWrapper);
    }

    @Override
    public final void addCallback(Object key, Function0<? extends C> callback) {
        AsyncCache.CacheOps.addCallback(this, key, callback);
    }

    public final AdConfig loadAsync(Object key, Function0<? extends C> callback, boolean useCache, Layer<T> adapter) {
        return AsyncCache.CacheOps.loadAsync(this, key, callback, useCache, adapter);
    }

    public abstract static class ActivityAdLoader<C extends SeekBarAdjuster, T extends AdWrapper<?, C>> extends AdLoader<C, T> {
        public abstract void loadWithActivity(Activity activity, C adSlot, Layer<T> callback);

        @Override
        public final void doLoad(C adSlot, Layer<T> callback) {
            Activity currentActivity = ActivityProvider.getCurrentActivity();
            if (currentActivity == null) {
                AdEventTracker.log$default(AdEventTracker.INSTANCE, this.getName(), this.describe(adSlot) + StringDecoder.decode(""), null, 4, null);
                this.reportError(adSlot, new AdSlotKey(SplashAdRef.pivotX, null, 2, null));
                callback.onFailure();
                return;
            }
            this.loadWithActivity(currentActivity, adSlot, callback);
        }
    }

    public abstract static class ContextAdLoader<C extends SeekBarAdjuster, T extends AdWrapper<?, C>> extends AdLoader<C, T> {
        public abstract void loadWithContext(Context context, C adSlot, Layer<T> callback2);

        @Override
        public final void doLoad(C adSlot, Layer<T> callback) {
            Context context = ActivityProvider.getCurrentActivity();
            if (context == null) {
                AdEventTracker.log$default(AdEventTracker.INSTANCE, this.getName(), this.describe(adSlot) + StringDecoder.decode(""), null, 4, null);
                this.loadWithContext(MediationInitializer.Companion.getContext(), adSlot, callback);
                return;
            }
            this.loadWithContext(context, adSlot, callback);
        }
    }

}
