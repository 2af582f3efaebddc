/*
 * Drives one ad load from local checks through a remote fetch to the listener callbacks. refresh
 * runs checkPreconditions and, when every check passes, startLoad, which asks tokenFetcher for a
 * ResponseCache. verifyStrategy filters that response's campaigns, and a non-empty result goes to
 * loadResponse, which hands it to the subclass's handler and maps the handler's callbacks back to
 * mAdListener on the main looper. Failures go through dispatchError and reportEvent. The
 * constructor calls createStyle, configure and createHandler in that order, before any subclass
 * field initializers have run.
 */
package ad.loader.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.lorvaria.mediation.core.AdSwitch;
import org.lorvaria.mediation.core.utils.limit.AdStrategyVerifier;
import org.lorvaria.mediation.core.utils.limit.DayOfMonthBoundsChecker;

import ads.logging.internal.ErrorEventBuilder;
import ads.logging.internal.EventLogger;
import ads.logging.internal.EventParamsBuilder;
import app.ranking.cache.ScoreRanker;
import app.ranking.cache.ErrorDetail;
import app.ad.util.AdErrorCode;
import app.ad.util.NameValuePair;
import app.ad.util.DeviceIds;
import ads.model.AdItem;
import app.ad.host.AdFormat;
import app.ad.host.AdListener;
import app.ad.host.AdParameter;
import app.ad.host.AdSourceBase;
import app.ad.event.MediationAdWrapper;
import adapter.loader.AppContext;
import ads.listeners.CrawlResultListener;
import ads.listeners.AdCrawlListener;
import ads.listeners.CrawlerDismissListener;
import ads.listeners.CrawlDismissAdListener;
import app.cache.model.ResponseCache;
import app.cache.model.Campaign;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import ads.logging.internal.AsyncRunner;
import app.analytics.events.CacheRequest;
import app.ad.core.style.AdStyle;

import app.camera.core.StringDecoder;

/**
 * 广告请求的基础工厂
 */
@SuppressLint("LongLogTag")
public abstract class BaseRequestFactory<AdOption extends AdItem, WrapperAd extends AdSourceBase> {

    /**
     * Built last in the constructor by createHandler, so the subclass receives params after every
     * field and configure have been applied.
     */
    @NonNull
    public final BaseRequestHandler handler;

    /**
     * Runs the remote fetch started in startLoad; while it is pending, isBusy reports true.
     */
    @NonNull
    public final TokenFetcher tokenFetcher;

    /**
     * 广告上报信息参数
     */
    @NonNull
    public final AdParameter params;

    /**
     * Built from the unit id passed in. Its unit id, key, mode and source id feed the precondition
     * checks, the CacheRequest and the error events.
     */
    @NonNull
    public final ErrorDetail detail;

    /**
     * Holds the application context. tokenFetcher and createHandler receive the original context
     * argument instead.
     */
    public Context context;
    public AdOption mAdOption;
    /**
     * Main-looper handler. Listener callbacks and the handler dispatch are posted here, so they
     * run on the main thread whichever thread the fetcher or handler calls back on.
     */
    @NonNull
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * May be null. Each use copies it into a local before the null check, so a release on another
     * thread cannot null it between the check and the call.
     */
    public AdListener mAdListener;
    /**
     * Taken from adOption.isExpired() in the constructor and passed into each CacheRequest.
     */
    public boolean mIsDebug = false;

    /**
     * Set by stop and release and never cleared here. Its value is read when the posted dispatch
     * runs, not when loadResponse is called.
     */
    public boolean stopped = false;

    // 类加载时执行的初始化，结果未被使用
    static {
        StringDecoder.decode("KR9VPkMgCEohHwAJTRQJLQVYMQgTJ14n");
        new Handler(Looper.getMainLooper());
    }

    public BaseRequestFactory(Context context, String unitId, AdOption adOption) {
        this.context = context.getApplicationContext();
        detail = new ErrorDetail(unitId);
        mIsDebug = adOption.isExpired();
        mAdOption = adOption;
        tokenFetcher = new TokenFetcher(context);
        params = new AdParameter();
        params.adUnitId = detail.getUnitId().orNull();
        params.errorDetail = detail;
        params.deepLinkSupported = adOption.isSupportDeepLink();
        params.placement = adOption.getPlacementId();
        params.isPreloaded = adOption.isLoaded();
        params.adapterRegistry = adOption.getAdapterRegistry();
        params.priority = adOption.getPriority();
        params.adCount = adOption.getAdCount();
        params.ttl = adOption.getExpireTime();
        // createStyle, configure and createHandler are overridable calls made from this
        // constructor, so a subclass override cannot rely on its own instance fields yet.
        params.style = createStyle();
        params.startTime = adOption.getLoadTime();
        configure(params, adOption);
        handler = createHandler(context, adOption, params);
    }

    public abstract AdStyle createStyle();

    public abstract BaseRequestHandler createHandler(Context context, AdOption mAdOption, @NonNull AdParameter params);

    /**
     * 配置广告信息参数
     */
    public abstract void configure(AdParameter params, AdItem option);

    public static String getDeviceId() {
        return DeviceIds.getDeviceId();
    }

    /**
     * True while either the handler or the token fetcher has work in progress.
     */
    public boolean isBusy() {
        return handler.isBusy() || tokenFetcher.isPending();
    }

    public final void loadResponse(final ResponseCache response) {
        // When called on the main thread, the posted dispatch only runs after this method returns,
        // so the callback set below is already installed.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.dispatch(response, stopped);
            }
        });
        handler.setCallback(new AbstractRequest() {

            @Override
            public void onLoaded(final MediationAdWrapper wrapper, final boolean immediately) {
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        // If the subclass cannot map the mediation wrapper, the ready event
                        // becomes a terminal NO_WRAPPER error through the same path as handler
                        // errors.
                        WrapperAd ad = findWrapper(wrapper);
                        if (ad != null) {
                            notifyReady(ad, immediately);
                        } else {
                            NameValuePair code = new NameValuePair(AdErrorCode.NO_WRAPPER.code, AdErrorCode.NO_WRAPPER.message);
                            onError(code, null, true);
                        }
                    }
                });
            }

            @Override
            public void onClick(app.cache.model.AdItem attr) {
                // Not posted to mHandler, so onAdStart runs on whatever thread the handler calls
                // onClick from.
                AdListener listener = mAdListener;
                if (listener != null) {
                    listener.onAdStart(attr);
                }
            }

            @Override
            public void onError(NameValuePair code, app.cache.model.AdItem sourceAttr, final boolean terminal) {
                dispatchError(code, terminal, sourceAttr);
            }
        });
    }

    public abstract WrapperAd findWrapper(MediationAdWrapper wrapper);

    /**
     * Unlike release, this starts a fresh load. The preconditions and startLoad run again, and the
     * eventual dispatch receives stopped as true.
     */
    public void stop() {
        stopped = true;
        refresh();
    }

    /** Drops the listener and marks the factory stopped, without another load. */
    public void release() {
        stopped = true;
        mAdListener = null;
    }

    /**
     * 刷新广告请求
     */
    public void refresh() {
        // loadStarted is taken after ensureLoaded, so the ranker's loading time is left out of
        // every elapsed value reported for this load.
        ScoreRanker.getInstance().ensureLoaded();
        long loadStarted = SystemClock.elapsedRealtime();
        if (checkPreconditions(loadStarted)) {
            startLoad(loadStarted);
        }
    }

    public final void reportEvent(NameValuePair code, long started) {
        // elapsedRealtime is monotonic, so wall-clock changes during the load do not skew the
        // elapsed value.
        long elapsed = SystemClock.elapsedRealtime() - started;
        ErrorEventBuilder builder;
        builder = new ErrorEventBuilder();
        builder.setErrorInfo("", params.adName, detail.getUnitId().orNull(), elapsed, code.name, false,
                null, null, null, null, null, null, null);
        AsyncRunner.execute(builder);
        // 回退模式下额外上报一次
        if (detail.getMode() == ErrorDetail.Mode.FALLBACK) {
            builder = new ErrorEventBuilder();
            builder.setErrorInfo("", params.adName, detail.getSourceId().orNull(), elapsed, AdErrorCode.FAILED_REQUEST.code, false,
                    null, null, null, null, null, null, null);
            builder.withErrorDetail(detail);
            AsyncRunner.execute(builder);
        }
    }

    /**
     * 前置检查
     */
    public final boolean checkPreconditions(long loadStarted) {
        // Checks run in order and the first failure wins. Each failure dispatches a terminal
        // error, reports it and returns false, so refresh skips startLoad. For example, an empty
        // unit id with adCount 0 reports only EMPTY_AD_UNIT.
        if (TextUtils.isEmpty(detail.getUnitId().orNull())) {
            NameValuePair code = new NameValuePair(AdErrorCode.EMPTY_AD_UNIT.code, AdErrorCode.EMPTY_AD_UNIT.message);
            dispatchError(code, true, null);
            reportEvent(code, loadStarted);
            return false;
        }

        if (!AppContext.isInitialized()) {
            NameValuePair code = new NameValuePair(AdErrorCode.NO_NETWORK.code, AdErrorCode.NO_NETWORK.message);
            dispatchError(code, true, null);
            reportEvent(code, loadStarted);
            return false;
        }

        if (AdSwitch.getState(detail.getKey()) == AdSwitch.State.OFF) {
            NameValuePair code = new NameValuePair(AdErrorCode.SWITCH_OFF.code, AdErrorCode.SWITCH_OFF.message);
            dispatchError(code, true, null);
            reportEvent(code, loadStarted);
            return false;
        }

        if (AppContext.shouldLoad()) {
            NameValuePair code = new NameValuePair(AdErrorCode.DEEP_LINK_UNSUPPORTED.code, AdErrorCode.DEEP_LINK_UNSUPPORTED.message);
            dispatchError(code, true, null);
            reportEvent(code, loadStarted);
            return false;
        }

        // Only a count of exactly zero stops the load here.
        if (params.adCount == 0) {
            NameValuePair code = new NameValuePair(AdErrorCode.AD_COUNT_ZERO.code, AdErrorCode.AD_COUNT_ZERO.message);
            dispatchError(code, true, null);
            reportEvent(code, loadStarted);
            return false;
        }

        return true;
    }

    public final void dispatchError(final NameValuePair code, final boolean terminal, final app.cache.model.AdItem sourceAttr) {
        // The listener is read when the runnable runs, so a release before then silently drops the
        // error. For terminal errors, onCrawlResult follows onAdFailed for the first matching
        // crawl interface only, checked in this order. Non-terminal errors only reach onAdFailed.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = mAdListener;
                if (listener != null) {
                    if (listener instanceof CrawlDismissAdListener && terminal) {
                        listener.onAdFailed(code, sourceAttr);
                        ((CrawlDismissAdListener) listener).onCrawlResult(code);
                    } else if (listener instanceof CrawlerDismissListener && terminal) {
                        listener.onAdFailed(code, sourceAttr);
                        ((CrawlerDismissListener) listener).onCrawlResult(code);
                    } else if (listener instanceof CrawlResultListener && terminal) {
                        listener.onAdFailed(code, sourceAttr);
                        ((CrawlResultListener) listener).onCrawlResult(code);
                    } else if (listener instanceof AdCrawlListener && terminal) {
                        listener.onAdFailed(code, sourceAttr);
                        ((AdCrawlListener) listener).onCrawlResult(code);
                    } else {
                        listener.onAdFailed(code, sourceAttr);
                    }
                }
            }
        });
    }

    /**
     * 广告加载完成时通知监听器
     */
    public void notifyReady(WrapperAd wrapper, boolean immediately) {
        // Reached from onLoaded's posted runnable, so it runs on the main thread. A listener
        // released before then gets nothing.
        AdListener listener = mAdListener;
        if (listener != null) {
            listener.onAdReady(wrapper, immediately);

        }
    }

    /**
     * Errors and ready events read the listener when their runnable runs. A listener set after
     * refresh but before that point still receives them.
     */
    public void setListener(AdListener listener) {
        mAdListener = listener;
    }

    public final void startLoad(final long startMillis) {
        // The request is keyed by the detail key and named with the device id.
        CacheRequest request = new CacheRequest(detail.getKey(), mIsDebug);
        request.setName(getDeviceId());
        EventLogger.logEvent(params.adUnitId, request.getJoinedKeys(), StringDecoder.decode("IAhKIR8ACU0UCS0FWDEIEydeJ04UGl00GQQrXQYZEwtNMAoY"));
        // The listener is installed before fetch is called, so a result that arrives quickly still
        // has a receiver.
        tokenFetcher.setListener(new TokenFetcher.AdConfig() {
            @Override
            public void onSuccess(ResponseCache cache) {
                ResponseCache parent = cache;

                // These params fields are copied from the response before any campaign is filtered
                // out.
                params.cacheKey = parent.getKey();
                params.setErrorMessage(parent.parent != null ? parent.parent.getMessage() : null);
                params.tag = parent.getTag();

                // The fetch time is stamped with the load start, not the moment the response
                // arrived.
                parent.setFetchedAt(startMillis);
                // The first callback logs each intercepted campaign as a NATIVE event, and the
                // second logs the empty result as a BANNER event, both with LOAD_FAILED. Each
                // callback builds its own AdParameter that shadows the field and copies only
                // adName from the factory. Logging is skipped when DayOfMonthBoundsChecker reports
                // the scene out of bounds.
                if (verifyStrategy(parent, sourceAttr -> {
                    if (DayOfMonthBoundsChecker.outOfBounds(DayOfMonthBoundsChecker.Scene.NO_SIM_ALEX_LOG)) {
                        return;
                    }
                    AdParameter params = new AdParameter();
                    params.tag = parent.getTag();
                    params.adUnitId = parent.getUrl();
                    params.adFormatName = sourceAttr.getName();
                    params.adType = sourceAttr.getAdType();
                    params.retryCount = sourceAttr.getCount();
                    params.extra = sourceAttr.getLabel();
                    params.adName = BaseRequestFactory.this.params.adName;

                    long elapsed = SystemClock.elapsedRealtime() - startMillis;
                    String message = AdErrorCode.LOAD_FAILED.code;
                    EventParamsBuilder builder = new EventParamsBuilder();
                    builder.fillBundle(params, elapsed, message, false, null, AdFormat.NATIVE, 0.0);
                    AsyncRunner.execute(builder);
                }, codePair -> {
                    if (DayOfMonthBoundsChecker.outOfBounds(DayOfMonthBoundsChecker.Scene.NO_SIM_ALEX_LOG)) {
                        return;
                    }
                    AdParameter params = new AdParameter();
                    params.tag = parent.getTag();
                    params.adUnitId = parent.getUrl();
                    params.adFormatName = codePair.name;
                    params.adType = codePair.value;
                    params.retryCount = 1;
                    params.extra = codePair.toString();
                    params.adName = BaseRequestFactory.this.params.adName;

                    long elapsed = SystemClock.elapsedRealtime() - startMillis;
                    String message = AdErrorCode.LOAD_FAILED.code;
                    EventParamsBuilder builder = new EventParamsBuilder();
                    builder.fillBundle(params, elapsed, message, false, null, AdFormat.BANNER, 0.0);
                    AsyncRunner.execute(builder);

                })) {
                    loadResponse(parent);
                } else {
                    // An empty filtered response becomes a terminal NO_FILL through onError, so it
                    // is both dispatched and reported with the load's start time.
                    NameValuePair nameValuePair = new NameValuePair(AdErrorCode.NO_FILL.code, AdErrorCode.NO_FILL.message);
                    onError(nameValuePair);
                }
            }

            @Override
            public void onError(NameValuePair codePair) {
                dispatchError(codePair, true, null);
                reportEvent(codePair, startMillis);
            }
        });
        // createStyle is called again here, so each fetch gets a newly built style rather than the
        // one stored in params.
        tokenFetcher.fetch(request, createStyle());
    }

    /**
     * Drops from the response the campaigns whose source (their label, the adapter) the strategy
     * intercepts, telling each to onIntercepted. When none is left, onEmpty hears NO_FILL and the
     * answer is false.
     */
    public static boolean verifyStrategy(ResponseCache response, Consumer<Campaign> onIntercepted, Consumer<NameValuePair> onEmpty) {
        // Surviving campaigns keep their original order, and the response is changed in place
        // through setCampaigns. A null list counts as empty. Example: three campaigns with one
        // intercepted leaves two and returns true, while a null list fires onEmpty and returns
        // false.
        List<Campaign> left = new ArrayList<>();
        if (response.campaigns != null) {
            for (Campaign campaign : response.campaigns) {
                if (AdStrategyVerifier.getInstance().shouldInterceptAdRequest(campaign.getLabel())) {
                    onIntercepted.accept(campaign);
                } else {
                    left.add(campaign);
                }
            }
        }
        response.setCampaigns(left);
        if (left.isEmpty()) {
            onEmpty.accept(new NameValuePair(AdErrorCode.NO_FILL.code, AdErrorCode.NO_FILL.message));
            return false;
        }
        return true;
    }
}
