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

import analytics.event.params.InterstitialAdPayload;
import analytics.event.params.BaseEventParams;
import analytics.event.params.DetailedEventParams;
import ads.mediation.loader.recycling.CachingAdLoader;
import app.cache.pool.recycling.PoolFactory;
import app.ads.mediation.loader.util.Cancellable;
import app.ads.util.AdEventTracker;
import app.ads.mediation.loader.util.AdExpiryClock;
import app.ui.common.util.ActivityProvider;
import app.camera.core.StringDecoder;

public abstract class AdLoader<C extends AdMetadata, T extends AdWrapper<?, C>> implements PoolFactory<C, T>, CachingAdLoader<C, T>, AdLoader2<C, T> {
    public final AtomicBoolean cancelled = new AtomicBoolean(false);
    public final ReentrantLock lock = new ReentrantLock();
    public volatile Timer timer;

    public Cancellable loadTask;

    @Override
    public final T getEntry(C adSlot) {
        return PoolFactory.PoolHelper.acquire(this, adSlot);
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
        Cancellable adConfig = this.loadTask;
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

    public abstract Cancellable createTask(Function0<Unit> callback2);

    public final String describe(C adSlot) {
        return StringDecoder.decode("") + adSlot.getId()
                + StringDecoder.decode("") + adSlot.getName()
                + StringDecoder.decode("") + adSlot.getSource() + "]";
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

    public abstract void doLoad(C adSlot, AdLoadListener<T> callback);

    @Override
    public final T remove(Object key) {
        return CachingAdLoader.CacheOps.removeEntry(this, key);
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
        String slotId = adSlot.getId();
        String placement = adSlot.getName();
        String tag = adSlot.getSource();
        long duration = AdExpiryClock.instance.convert(adSlot.getExpireTime());
        String errorCode = String.valueOf(error.getRef().getCode());
        String errorMessage = String.valueOf(error.getKey());
        new InterstitialAdPayload(slotId, null, placement, duration, errorCode, errorMessage, null, tag,
                null, null, null, null, null, null, 16194, null).execute();
    }

    public final void reportResult(C adSlot, String adId, Double price, boolean isSuccess) {
        this.cancelTimer();
        BaseEventParams baseEventParams;
        baseEventParams =
                new DetailedEventParams(
                        adSlot.getId(),
                        null,
                        adSlot.getName(),
                        AdExpiryClock.instance.convert(adSlot.getExpireTime()),
                        adId == null ? adSlot.getSource() : adId,
                        price,
                        isSuccess,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null);
        baseEventParams.execute();
    }

    @Override
    public final void load(C adSlot, AdLoadListener<T> callback) {
        if (AdSwitch.getState(adSlot.getName()) == AdSwitch.State.OFF) {
            AdEventTracker.warnDefault(AdEventTracker.INSTANCE, this.getName(),
                    this.describe(adSlot) + StringDecoder.decode(""),
                    null, 4, null);
            callback.onFailure();
            this.reportError(adSlot, new AdSlotKey(SplashAdRef.SWITCH_OFF, null));
            return;
        }
        this.cancelled.set(false);
        Long curTimeout = adSlot.getPrice();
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

                        private final Unit onTimeout(AdLoader adLoader, AdMetadata adSlot, AdLoadListener callback) {
                            AdEventTracker.warnDefault(AdEventTracker.INSTANCE, adLoader.getName(), adLoader.describe(adSlot) + StringDecoder.decode(""), null, 4, null);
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
                AdEventTracker.warnDefault(AdEventTracker.INSTANCE, AdLoader.this.getName(), AdLoader.this.describe(adSlot) + StringDecoder.decode(""), null, 4, null);
                return Unit.INSTANCE;
            }
            T newAdWrapper = AdLoader.this.getEntry(adSlot);
            if (newAdWrapper != null) {
                String adId = newAdWrapper.getNetworkName();
                Double price = newAdWrapper.getEcpm();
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
        return CachingAdLoader.CacheOps.hasEntry(this, key);
    }

    public final void put(C adSlot, T newAdWrapper) {
        PoolFactory.PoolHelper.release(this, adSlot, newAdWrapper);
    }

    @Override
    public final void fetch(Object key, Function0<? extends C> callback) {
        CachingAdLoader.CacheOps.fetch(this, key, callback);
    }

    public final Cancellable loadAsync(Object key, Function0<? extends C> callback, boolean useCache, AdLoadListener<T> adapter) {
        return CachingAdLoader.CacheOps.getOrLoad(this, key, callback, useCache, adapter);
    }

    public abstract static class ActivityAdLoader<C extends AdMetadata, T extends AdWrapper<?, C>> extends AdLoader<C, T> {
        public abstract void loadWithActivity(Activity activity, C adSlot, AdLoadListener<T> callback);

        @Override
        public final void doLoad(C adSlot, AdLoadListener<T> callback) {
            Activity currentActivity = ActivityProvider.getTopActivity();
            if (currentActivity == null) {
                AdEventTracker.warnDefault(AdEventTracker.INSTANCE, this.getName(), this.describe(adSlot) + StringDecoder.decode(""), null, 4, null);
                this.reportError(adSlot, new AdSlotKey(SplashAdRef.pivotX, null, 2, null));
                callback.onFailure();
                return;
            }
            this.loadWithActivity(currentActivity, adSlot, callback);
        }
    }

    public abstract static class ContextAdLoader<C extends AdMetadata, T extends AdWrapper<?, C>> extends AdLoader<C, T> {
        public abstract void loadWithContext(Context context, C adSlot, AdLoadListener<T> callback2);

        @Override
        public final void doLoad(C adSlot, AdLoadListener<T> callback) {
            Context context = ActivityProvider.getTopActivity();
            if (context == null) {
                AdEventTracker.warnDefault(AdEventTracker.INSTANCE, this.getName(), this.describe(adSlot) + StringDecoder.decode(""), null, 4, null);
                this.loadWithContext(MediationInitializer.Companion.getContext(), adSlot, callback);
                return;
            }
            this.loadWithContext(context, adSlot, callback);
        }
    }

}
