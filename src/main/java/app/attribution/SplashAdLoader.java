package app.attribution;

import android.view.ViewGroup;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import ad.sdk.mediation.core.SplashAdRepository;
import ad.network.request.BaiduAdRequest;
import ad.network.request.BaseAdRequest;
import ad.network.request.ExtendedAdRequest;
import ad.network.request.GdtAdRequest;
import ad.network.request.KsAdRequest;
import ad.network.request.PangleAdRequest;
import ad.sdk.mediation.splash.loader.SplashAdLoaderCancelable;
import app.ads.config2.AdCallback;
import app.ads.config2.BaseAdPresenter;
import app.common.util.AppInfoFacade;

import app.splash.popup.SplashAdFrequency;

import cloud.control.base.core.impl.config.AdConfig;
import ads.logging.internal.ReportSender;
import app.stats.bridge.EventReportKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 开屏广告
 */
public final class SplashAdLoader implements SplashAd2 {

    public static final AdConfigProxy posIds = new AdConfigProxy(null);
    public AdSettings state = ToastUtil.INSTANCE;
    /**
     * 是否已经取消
     */
    public final AtomicBoolean cancelled = new AtomicBoolean(false);

    public final ReentrantLock lock = new ReentrantLock();

    /**
     * Static helper that replaces the adapter's state field. The load callback uses it from inside
     * an anonymous class, so the write lands on the outer instance.
     */
    public static final void setState(SplashAdLoader adapter, AdSettings state) {
        adapter.state = state;
    }

    @Override
    public void cancel() {
        // The lock guards only the cancelled flag. load() reads the flag under the same lock, so a
        // cancel that finishes first is always seen by a later load.
        lock.lock();
        try {
            cancelled.set(true);
        } finally {
            lock.unlock();
        }
        // The state is read once into a local variable, because another thread may replace it
        // while this runs. Only a load that is still in progress holds a loader that can be
        // cancelled.
        AdSettings s = state;
        if (s instanceof AdapterMap) {
            ((AdapterMap) s).getLoader().cancel();
        }
    }

    @Override
    public void show(
            final ViewGroup container,
            final BaseAdPresenter<ExtendedAdRequest> ad,
            final Function0<Unit> startMainActivityRunner) {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(ad, "ad");
        Intrinsics.checkNotNullParameter(startMainActivityRunner, "startMainActivityRunner");
        // Marks the ad as being shown. This overwrites any earlier Ready or Loading state, so a
        // cancel() after this point cancels no loader.
        state = Layer.INSTANCE;

        ad.setListener(new AdCallback() {
            @Override
            public void onShow() {
                // The main activity is started only on the dismiss and failure paths, so the ad
                // stays visible while it is shown.
            }

            @Override
            public void onAdImpression() {
                // 广告展示成功
                reportShowEvent(1, "ad_show");
                // After a successful impression, the next splash ad is preloaded for the same
                // position ids. The trailing 16 flags the fifth argument to take its default, in
                // the same way as in preload().
                SplashAdRepository.preload$default(SplashAdRepository.INSTANCE,
                        ad.getGroMoreAdPosId(),
                        ad.getAmAdPosId(),
                        ad.getGroMoreAdPosId(),
                        ad.transform(LayerSelector.INSTANCE),
                        null,
                        16, null);
                // The impression is recorded so that SplashAdFrequency.canShow can limit later
                // loads.
                SplashAdFrequency.INSTANCE.recordImpression(AppInfoFacade.getApplication());
            }

            @Override
            public void onAdDismissed() {
                reportClickEvent("ad_click", 1, "onAdDismissed");
                startMainActivityRunner.invoke();
            }

            @Override
            public void onAdFailed() {
                // 广告展示失败
                reportClickEvent("ad_click", 1, "onAdFailedToShow");
                // After a failed show, a preload is still triggered, so that the next launch can
                // still find a cached ad.
                SplashAdRepository.preload$default(SplashAdRepository.INSTANCE,
                        ad.getGroMoreAdPosId(),
                        ad.getAmAdPosId(),
                        ad.getGroMoreAdPosId(),
                        ad.transform(LayerSelector2.INSTANCE),
                        null,
                        16, null);
                startMainActivityRunner.invoke();
            }

            @Override
            public void onAdClicked() {
                reportClickEvent("ad_click", 1, "clicked");
            }
        });

        // The container is set only after the callback is registered. Any event the presenter
        // fires from show therefore already reaches the handlers above.
        ad.show(container);
        ReportSender.send(
                "splash_screen",
                ad.getAmAdPosId(),
                "S"
        );
    }

    @Override
    public void preload(final StartType launchType) {
        Intrinsics.checkNotNullParameter(launchType, "launchType");

        // Nothing is preloaded unless both position ids from the cloud config are non-empty. A
        // null value and "" are treated the same.
        String groMorePosId = AdConfigProxy.getGroMorePosId(posIds);
        if (groMorePosId == null || groMorePosId.length() == 0) {
            return;
        }

        String amPosId = AdConfigProxy.getAmPosId(posIds);
        if (amPosId == null || amPosId.length() == 0) {
            return;
        }

        // This value may be null. It is passed through unchanged as the fallback request.
        BaseAdRequest appIds = AdConfig.INSTANCE.getCurrent();
        // 16: 第 5 个参数取默认值
        SplashAdRepository.preload$default(
                SplashAdRepository.INSTANCE,
                groMorePosId,
                amPosId,
                groMorePosId,
                appIds,
                null,
                16, null
        );
    }

    @Override
    public void load(
            final StartType launchType,
            final Function1<? super BaseAdPresenter<ExtendedAdRequest>, Unit> onSuccess,
            final Function0<Unit> onFailure) {
        Intrinsics.checkNotNullParameter(launchType, "launchType");
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
        Intrinsics.checkNotNullParameter(onFailure, "onFailure");

        // A cancelled adapter returns without calling either onSuccess or onFailure, so the caller
        // has to handle that silence itself, for example through getTimeout().
        boolean cancelled;
        lock.lock();
        try {
            cancelled = this.cancelled.get();
        } finally {
            lock.unlock();
        }
        if (cancelled) {
            return;
        }

        final String groMorePosId = AdConfigProxy.getGroMorePosId(posIds);
        if (groMorePosId == null || groMorePosId.length() == 0) {
            state = new StringDecoder("没有从云控获取到groMoreSplashAdPosId");
            onFailure.invoke();
            return;
        }

        // If the ad is not cached, it is requested from the network. If it is cached, the code
        // skips straight to the cached branch below, and the am position id is never checked.
        if (!SplashAdRepository.INSTANCE.isCached(groMorePosId)) {
            final String amPosId = AdConfigProxy.getAmPosId(posIds);
            if (amPosId == null || amPosId.length() == 0) {
                state = new StringDecoder("没有从云控获取到amSplashAdPosId");
                onFailure.invoke();
                return;
            }
            final BaseAdRequest configuredPosId = AdConfig.INSTANCE.getCurrent();
            // This label is used only in the frequency-limit message. A request type that is not
            // listed, or a null one, shows as "null".
            String name = (configuredPosId instanceof PangleAdRequest)
                    ? "Pangolin"
                    : (configuredPosId instanceof BaiduAdRequest)
                    ? "Baidu"
                    : (configuredPosId instanceof KsAdRequest)
                    ? "Kwad"
                    : (configuredPosId instanceof GdtAdRequest)
                    ? "GDT"
                    : "null";
            if (SplashAdFrequency.INSTANCE.shouldShowSplashAd(AppInfoFacade.getApplication())) {
                // The state is set to Loading with the empty loader before load() is called. A
                // cancel() that arrives during the call then has something to cancel, and the real
                // loader replaces it afterwards.
                state = new AdapterMap(SplashAdLoaderCancelable.Companion.getEmpty());
                Function1<BaseAdPresenter<ExtendedAdRequest>, Unit> callback = new Function1<BaseAdPresenter<ExtendedAdRequest>, Unit>() {
                    @Override
                    public Unit invoke(final BaseAdPresenter<ExtendedAdRequest> it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        // On success, the state moves to Ready with the source "Remote" before the
                        // caller is told.
                        setState(SplashAdLoader.this, new SeekBarAdjuster(it, "Remote"));
                        onSuccess.invoke(it);
                        return Unit.INSTANCE;
                    }
                };
                SplashAdLoaderCancelable loader = SplashAdRepository.INSTANCE.load(groMorePosId,
                        amPosId,
                        groMorePosId,
                        configuredPosId,
                        null,
                        true,
                        callback,
                        new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                // On load failure, a preload is still started, so that the next
                                // launch can use the cache.
                                SplashAdRepository.preload$default(SplashAdRepository.INSTANCE,
                                        groMorePosId,
                                        amPosId,
                                        groMorePosId,
                                        configuredPosId,
                                        null,
                                        16, null);
                                setState(SplashAdLoader.this, LoadFailed.INSTANCE);
                                onFailure.invoke();
                                return Unit.INSTANCE;
                            }
                        });
                // The loader is installed only if the state is still Loading. If a callback
                // already fired synchronously and moved the state to Ready or LoadFailed, that
                // state is kept.
                AdSettings current = state;
                if (current instanceof AdapterMap) {
                    lock.lock();
                    try {
                        ((AdapterMap) current).setLoader(loader);
                        if (this.cancelled.get()) {
                            loader.cancel();
                        }
                    } finally {
                        lock.unlock();
                    }
                }
            } else {
                // When frequency-limited, the ad is not shown but is still preloaded. The message
                // records which ids and which fallback request were skipped.
                String message = "由于开屏广告展示频率限制，不请求 amSplashAdPosId(" + amPosId + "), groMoreSplashAdPosId(" + groMorePosId + ")，兜底位(thirdPartyAdPosId: " + (configuredPosId == null ? null : configuredPosId.getCodeId()) + ", appId: " + (configuredPosId == null ? null : configuredPosId.getAppKey()) + ", type: " + name + " )对应的开屏广告, 但会进行预加载.";
                SplashAdRepository.preload$default(
                        SplashAdRepository.INSTANCE,
                        groMorePosId,
                        amPosId,
                        groMorePosId,
                        configuredPosId,
                        null,
                        16, null
                );
                state = new StringDecoder(message);
                onFailure.invoke();
            }
            return;
        }

        if (SplashAdFrequency.INSTANCE.shouldShowSplashAd(AppInfoFacade.getApplication())) {
            BaseAdPresenter<ExtendedAdRequest> cached = SplashAdRepository.INSTANCE.getCache(groMorePosId);
            // isCached returned true above, so a null here means the cache changed between the two
            // calls. That is treated as a hard error.
            if (cached == null)
                throw new IllegalStateException("getCacheSplashAd is Absent!".toString());
            // The state becomes Ready with the source "Cache" to tell it apart from a network
            // load.
            state = new SeekBarAdjuster(cached, "Cache");
            onSuccess.invoke(cached);
        } else {
            // A cached ad is kept for later when the frequency limit blocks showing it now.
            state = new StringDecoder("缓存中存在 " + "groMoreSplashAdPosId(" + groMorePosId + ") 对应的开屏广告，但展示间隔频率过高，所以此次不展示");
            onFailure.invoke();
        }
    }

    /**
     * Sends a minimal splash_screen event, with the event id sent as a string. 129024 is the
     * default-argument mask that leaves all the trailing parameters at their defaults.
     */
    public final void reportClickEvent(String eventType, int eventId, String where) {
        EventReportKt.reportDetailEventDefault(
                "splash_screen",
                null,
                eventType,
                where,
                String.valueOf(eventId),
                null, null, null, null, null,
                null, null, null, null, null, null, null, 129024, null
        );
    }

    /**
     * Sends a coded splash_screen event. 1984 is the default-argument mask for the remaining
     * optional parameters.
     */
    public final void reportShowEvent(int eventId, String eventType) {
        EventReportKt.reportDurationEventDefault(
                "splash_screen",
                null,
                eventType,
                String.valueOf(eventId),
                null,
                null, null, null, null, null, null, 1984, null);
    }

    @Override
    public long getTimeout() {
        Long l = AdConfig.INSTANCE.getLong("timeout.millis.splash");
        // The default is 15000 ms, that is 15 s, used when the "timeout.millis.splash" key is
        // absent.
        return l == null ? 15000L : l.longValue();
    }

    /**
     * 封装广告配置
     */
    public static final class AdConfigProxy {

        /**
         * The position ids are read from the cloud config on every call, so a config change takes
         * effect without creating a new proxy.
         */
        public AdConfigProxy() {
        }

        public static final String getAmPosId(final AdConfigProxy $this) {
            return $this.getAmPosIdValue();
        }

        public static final String getGroMorePosId(final AdConfigProxy $this) {
            return $this.getGroMorePosIdValue();
        }

        public final String getAmPosIdValue() {
            return AdConfig.INSTANCE.getString("adPosId.am.splash");
        }

        public final String getGroMorePosIdValue() {
            return AdConfig.INSTANCE.getString("adPosId.groMore.splash");
        }

        public AdConfigProxy(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * This marker interface marks the adapter's state. The implementations stand for: initial,
     * loading, unavailable with a reason, ready, showing, and load failed.
     */
    public interface AdSettings {
    }

    public static final class ToastUtil implements AdSettings {

        public static final ToastUtil INSTANCE = new ToastUtil();
    }

    public static final class AdapterMap implements AdSettings {
        /**
         * This field is replaced once the real loader exists, so that cancel() reaches the current
         * request.
         */
        public SplashAdLoaderCancelable loader;

        public AdapterMap(SplashAdLoaderCancelable splashAdLoaderCancelable) {
            Intrinsics.checkNotNullParameter(splashAdLoaderCancelable, "splashAdLoaderCancelable");
            loader = splashAdLoaderCancelable;
        }

        public final void setLoader(final SplashAdLoaderCancelable cancelable) {
            Intrinsics.checkNotNullParameter(cancelable, "<set-?>");
            loader = cancelable;
        }

        public final SplashAdLoaderCancelable getLoader() {
            return loader;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof AdapterMap)) {
                return false;
            } else {
                AdapterMap that = (AdapterMap) other;
                if (!Intrinsics.areEqual(loader, that.loader)) {
                    return false;
                } else {
                    return true;
                }
            }
        }

        @Override
        public int hashCode() {
            // The loader is never null here, because both the constructor and the setter reject
            // null.
            return loader.hashCode();
        }

        @Override
        public String toString() {
            return "Loading(splashAdLoaderCancelable=" + loader + ')';
        }
    }

    public static final class StringDecoder implements AdSettings {

        /**
         * A human-readable reason why no ad is available.
         */
        public final String because;

        public StringDecoder(String because) {
            Intrinsics.checkNotNullParameter(because, "because");
            this.because = because;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof StringDecoder)) {
                return false;
            } else {
                StringDecoder that = (StringDecoder) other;
                if (!Intrinsics.areEqual(because, that.because)) {
                    return false;
                } else {
                    return true;
                }
            }
        }

        @Override
        public int hashCode() {
            return because.hashCode();
        }

        @Override
        public String toString() {
            return "Unavailable(because=" + because + ')';
        }
    }

    public static final class Layer implements AdSettings {

        public static final Layer INSTANCE = new Layer();
    }

    public static final class SeekBarAdjuster implements AdSettings {

        public final BaseAdPresenter<ExtendedAdRequest> ad;
        /**
         * Either "Remote" or "Cache", depending on which path produced the ad.
         */
        public final String source;

        public SeekBarAdjuster(BaseAdPresenter<ExtendedAdRequest> ad,
                               String source) {
            Intrinsics.checkNotNullParameter(ad, "ad");
            Intrinsics.checkNotNullParameter(source, "source");
            this.ad = ad;
            this.source = source;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof SeekBarAdjuster)) {
                return false;
            } else {
                SeekBarAdjuster that = (SeekBarAdjuster) other;
                if (!Intrinsics.areEqual(ad, that.ad)) {
                    return false;
                } else if (!Intrinsics.areEqual(source, that.source)) {
                    return false;
                } else {
                    return true;
                }
            }
        }

        @Override
        public int hashCode() {
            // This combines ad and source in the usual way, as ad hash × 31 + source hash.
            return ad.hashCode() * 31 + source.hashCode();
        }

        @Override
        public String toString() {
            return "Ready(ad=" + ad + ", source=" + source + ')';
        }
    }

    public static final class LoadFailed implements AdSettings {

        public static final LoadFailed INSTANCE = new LoadFailed();
    }
}
