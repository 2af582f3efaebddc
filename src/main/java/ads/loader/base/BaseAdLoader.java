/*
 * Drives one ad request for an ad object of type T, with subclasses doing the actual network work.
 * load() parses a placement id from the placement JSON, arms a timeout on the main looper, stamps
 * the request time, then calls onHulkAdLoad. The subclass reports back through succeed or fail.
 * Both paths cancel the timer. Success fixes the expiry window and either hands the ad to the
 * AdStateListener or, once the timeout has fired, stores it in BannerAdCache. The record* methods
 * stamp a time on the shared AdParameter and queue a tracking builder through AsyncRunner.
 */
package ads.loader.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;

import org.lorvaria.mediation.core.utils.limit.DayOfMonthBoundsChecker;
import org.json.JSONObject;

import ads.logging.internal.AsyncRunner;
import ads.logging.internal.FeatureFlags;
import ads.logging.internal.AdRequestBuilder;
import ads.logging.internal.EventParamsBuilder;
import app.model.ProfileData;
import app.bidding.sort.ResultCallback;
import app.bidding.sort.BiddingItem;
import app.ad.util.AdErrorCode;
import app.ad.util.NameValuePair;
import app.ad.util.WorkerPool;
import app.mediation.sdk.ad.util.impression.ImpressionReporter;
import app.ad.host.AdFormat;
import app.ad.host.AdParameter;
import app.ad.host.AdSourceLite;
import app.ad.event.MediationAdWrapper;
import ads.listeners.AdCompletionListener;
import ads.listeners.FullAdListener;
import app.cache.util.MainExecutor;
import ads.cache.BannerAdCache;
import ads.bundle.SelectionRequestBuilder;
import adapter.loader.AdRequest;
import adapter.loader.LoadListener;
import app.mediation.adapter.AdapterRegistry;
import app.ad.core.style.AdStyle;
import app.camera.core.StringDecoder;

/**
 * Subclasses implement the onHulk* hooks and setContentAd and report the outcome through succeed
 * or fail. After its first notification the listener is set to null, so later results never reach
 * it.
 */
public abstract class BaseAdLoader<T> extends BaseAd implements BiddingItem, ResultCallback {
    public static final boolean DEBUG = false;
    public static final String TAG = null;

    public Context mContext;
    /**
     * Set to true only in addRewardCache and passed to every tracking builder, so events for
     * cached ads are marked as such.
     */
    public boolean isFromCache;
    public String mPlacementId;
    /**
     * Set to null after onLoadResult, after onAdLoaded and in destroy.
     */
    public AdStateListener mEventListener;
    /**
     * Set only by onTimeout and never cleared here. It routes a late success to the cache and
     * turns logged failures into TIMEOUT.
     */
    public boolean isTimeout;
    public boolean isDestroyed;
    public boolean isSupportDeepLink;
    /**
     * Copied from the parameters' adapterRegistry in the constructor.
     */
    public AdapterRegistry mAdSize;

    /**
     * Monotonic start of the timeout wait, subtracted in onTimeout to report how long the wait
     * actually took.
     */
    public long timeoutStartTimeMillis;
    /**
     * Bound to the main looper, so the timeout runnable runs on the main thread whatever thread
     * called load.
     */
    public Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * mBaseAdParameter keeps the caller's object by reference, so the timing fields written later
     * land in that same object.
     */
    public BaseAdLoader(Context context, AdSourceLite adParameter, AdStateListener listener) {
        this.mContext = context;
        mBaseAdParameter = adParameter;
        mEventListener = listener;
        mTimestamp = adParameter.timestamp;
        sampleClassName = adParameter.sampleClassName;
        sourceTag = adParameter.adType;
        sourceTypeTag = adParameter.sourceType;
        SessionId = adParameter.sessionId;
        isSupportDeepLink = adParameter.deepLinkSupported;
        mAdSize = adParameter.adapterRegistry;
    }

    public void load() {
        loadAdStart();
    }

    @Override
    public void destroy() {
        // Cleanup runs unless the load timed out and the ad was never displayed. A timed-out ad
        // may still fill later and be cached, so its resources stay untouched. The listener is
        // dropped in every case.
        if (!isTimeout || isDisplayed()) {
            isDestroyed = true;
            loadAdDestroy();
        }
        mEventListener = null;
    }
    //----------------------------------- ads encapsulation default state -----------------------------------

    public void onHulkAdReady() {
    }

    /**
     * Starts the subclass's network load. For two type tags it runs on WorkerPool.executor,
     * otherwise on the thread that called load.
     */
    public abstract void onHulkAdLoad();

    /**
     * The returned loader is what reaches the listener or the cache, not necessarily this
     * instance.
     */
    public abstract BaseAdLoader<T> onHulkAdSucceed(T requestAd);

    /**
     * Returning true consumes the error: the listener is not notified and stays set.
     */
    public abstract boolean onHulkAdError(NameValuePair errorCode);

    public abstract void onHulkAdDestroy();

    public abstract AdStyle onHulkAdStyle();

    /**
     * Parse JSON to subclass-specific parameters
     *
     * @param json String
     * @return String SubClass mPlacementId
     */
    public String onParseJsonParameter(String json) {
        return getPlacementId(json);
    }

    /**
     * Returns "" for unparsable or null JSON. optString also yields "" for a missing key, so every
     * such case ends in INVALID_PLACEMENT.
     */
    private String getPlacementId(String json) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (Exception e) {
            // invalid JSON yields an empty placement id below
        }
        if (jsonObject == null) {
            return "";
        }
        return jsonObject.optString(StringDecoder.decode("AA5mJQQF"));
    }

    // private
    private void loadAdStart() {
        mPlacementId = onParseJsonParameter(mBaseAdParameter.placementJson);
        // An empty id fails at once, before any timer is armed or subclass hook is called.
        if (TextUtils.isEmpty(mPlacementId)) {
            AdErrorCode errorCode = AdErrorCode.INVALID_PLACEMENT;
            NameValuePair error = new NameValuePair(errorCode.code, errorCode.message);
            fail(error, error.name);
            return;
        }
        onHulkAdReady();
        // Armed before the request is logged and the load starts, so the timeout covers the whole
        // subclass load.
        startWaitingTimeout();
        internalLoadStart();

        String typeTag = mBaseAdParameter.adType;
        // Only these two type tags move the load off the calling thread. The decoded values are
        // compared against the parameters' adType.
        if (StringDecoder.decode("FRJL").equals(typeTag)) {
            WorkerPool.executor.execute(new Runnable() {
                @Override
                public void run() {
                    onHulkAdLoad();
                }
            });
        } else if (StringDecoder.decode("EQZL").equals(typeTag)) {
            WorkerPool.executor.execute(new Runnable() {
                @Override
                public void run() {
                    onHulkAdLoad();
                }
            });
        } else {
            onHulkAdLoad();
        }

    }

    private void loadAdSucceed(final T requestAd) {
        // The wall-clock timestamp is reset at fill time, so expiry counts from when the ad
        // arrived, not from the request.
        mBaseAdParameter.timestamp = System.currentTimeMillis();
        mTimestamp = mBaseAdParameter.timestamp;

        // Cancels the pending timeout first, so it cannot fire after this success.
        internalLoadSucceed();

        BaseAdLoader<T> ad = onHulkAdSucceed(requestAd);

        AdErrorCode successCode = AdErrorCode.SUCCESS;
        logSourceSucceedEvent(new NameValuePair(successCode.code, successCode.message));

        // Must follow onHulkAdSucceed, because a subclass may base getExpiredTime on the content
        // it has just set.
        setExpireTime();

        // Example: timeoutMs 5000 and the fill arrives at 6000 ms. isTimeout is already true, so
        // the ad goes to the cache if isCacheable and is otherwise not handed on.
        if (!isTimeout && mEventListener != null) {
            if (mEventListener != null) {
                mEventListener.onLoadResult(ad, false);
                mEventListener = null;
            }
        } else if (mBaseAdParameter.isCacheable) {
            addRewardCache(ad);
        }
    }

    public abstract void setContentAd(T requestAd);

    private void setExpireTime() {
        // A positive subclass value wins. The default getExpiredTime returns 0, so e.g.
        // cacheExpireMs 1800000 gives a 30-minute window.
        if (getExpiredTime() > 0) {
            mExpireTime = getExpiredTime();
        } else {
            mExpireTime = mBaseAdParameter.cacheExpireMs;
        }
    }

    private void loadAdFail(NameValuePair errorCode) {
        // Cancels the timer. This path serves both fail and onTimeout.
        internalLoadFail(errorCode);
        if (!onHulkAdError(errorCode) && mEventListener != null) {
            // Failure is reported with a null ad, and the listener is then dropped so a later
            // success cannot notify it too.
            mEventListener.onAdLoaded(errorCode, null);
            mEventListener = null;
        }
    }

    private void loadAdDestroy() {
        internalDestroy();
        onHulkAdDestroy();
    }

    private void internalLoadStart() {
        logSourceRequestEvent();
    }

    private void internalLoadSucceed() {
        // A null token removes every pending runnable and message on this handler, which here is
        // only the timeout.
        mMainHandler.removeCallbacksAndMessages(null);
    }

    private void internalDestroy() {
        mMainHandler.removeCallbacksAndMessages(null);
    }

    private void internalLoadFail(NameValuePair errorCode) {
        mMainHandler.removeCallbacksAndMessages(null);
    }

    private void logSourceRequestEvent() {
        // Uses elapsedRealtime, so durations are immune to wall-clock changes.
        mBaseAdParameter.requestTime = SystemClock.elapsedRealtime();
    }

    private void logSourceSucceedEvent(NameValuePair nameValuePair) {
        mBaseAdParameter.loadEndTime = SystemClock.elapsedRealtime();
        // The success code doubles as the info string.
        trackingLoad(nameValuePair, isTimeout, AdErrorCode.SUCCESS.code);
    }

    private void logSourceFailEvent(NameValuePair nameValuePair, String info) {
        mBaseAdParameter.loadEndTime = SystemClock.elapsedRealtime();
        NameValuePair error = nameValuePair;

        AdErrorCode errorCode;
        // After a timeout, the subclass's own error is replaced by TIMEOUT in the logged event.
        if (isTimeout) {
            errorCode = AdErrorCode.TIMEOUT;
            error = new NameValuePair(errorCode.code, errorCode.message);
        }
        trackingLoad(error, isTimeout, info);
    }

    private void startWaitingTimeout() {
        long serverTimeoutMs = mBaseAdParameter.timeoutMs;
        // Clears any earlier timer so only one timeout is ever pending for this loader.
        mMainHandler.removeCallbacksAndMessages(null);
        timeoutStartTimeMillis = SystemClock.elapsedRealtime();
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onTimeout();
            }
        }, serverTimeoutMs);
    }

    private void onTimeout() {
        // Set before reporting, so a success that arrives later is routed to the cache instead of
        // the listener.
        isTimeout = true;
        // The feature event is only sent when the flag is on and parameters exist. The failure
        // below is reported either way.
        if (FeatureFlags.isEnabled()) {
            SelectionRequestBuilder featureInfoBuilder = new SelectionRequestBuilder();
            featureInfoBuilder.setEventName(StringDecoder.decode("KR9VPiwFOFwkGAQZTQEEDA9WIBk2C002BQQY"));
            featureInfoBuilder.setKey(StringDecoder.decode("Mw9ONB8FPFAxCA4="));
            // Roughly timeoutMs plus any main-looper queueing delay, e.g. 5000 configured may log
            // 5012.
            long timeoutCost = SystemClock.elapsedRealtime() - timeoutStartTimeMillis;
            featureInfoBuilder.setDuration(Long.toString(timeoutCost));
            AdParameter baseAdParameter = mBaseAdParameter;
            if (baseAdParameter != null) {
                featureInfoBuilder.setSessionId(baseAdParameter.sessionId);
                featureInfoBuilder.setUnitId(baseAdParameter.adUnitId);
                featureInfoBuilder.setAdType(baseAdParameter.adType);
                featureInfoBuilder.setTypeTag(baseAdParameter.adType);
                featureInfoBuilder.setSource(baseAdParameter.sourceName);
                featureInfoBuilder.setTimeout((int) baseAdParameter.timeoutMs);
                // Time since the parameters' startTime, narrowed to int like the timeout.
                featureInfoBuilder.setElapsed((int) (SystemClock.elapsedRealtime() - baseAdParameter.startTime));
                featureInfoBuilder.build().execute();
            }

        }
        AdErrorCode timeoutCode = AdErrorCode.TIMEOUT;
        // Calls loadAdFail directly, bypassing fail, so no source-fail event is logged for a
        // timeout.
        loadAdFail(new NameValuePair(timeoutCode.code, timeoutCode.message));
    }

    // Impression
    private void trackingImpression() {
        // Each tracking method follows the same pattern: stamp one time field on the shared
        // parameters, then queue an AdRequestBuilder with a fixed event code and a duration read
        // from AdParameter.
        mBaseAdParameter.requestTime = SystemClock.elapsedRealtime();
        AdRequestBuilder builder = new AdRequestBuilder(84029557);
        builder.setAd(this, mBaseAdParameter, mBaseAdParameter.getShowDuration(), isFromCache);
        AsyncRunner.execute(builder);
    }

    // load
    private void trackingLoad(NameValuePair nameValuePair, boolean isTimeout, String info) {
        // Uses the static price unless the format is BIDDING and the subclass supports bidding. An
        // absent bidding eCPM then counts as 0.
        double bidCost = mBaseAdParameter.price;
        if (mBaseAdParameter.adFormat == AdFormat.BIDDING) {
            if (isBiddingSupported()) {
                bidCost = getBiddingECPM().or(0);
            }
        }

        EventParamsBuilder builder = new EventParamsBuilder();
        // A null pair is logged with an empty error name.
        builder.fillBundle(mBaseAdParameter, mBaseAdParameter.getLoadDuration(), nameValuePair != null ? nameValuePair.name : "", isTimeout, info,
                mBaseAdParameter.adFormat, bidCost);
        AsyncRunner.execute(builder);
    }

    // click
    private void trackingClick() {
        mBaseAdParameter.clickTime = SystemClock.elapsedRealtime();
        AdRequestBuilder builder = new AdRequestBuilder(84029813);
        builder.setAd(this, mBaseAdParameter, mBaseAdParameter.getClickDuration(), isFromCache);
        AsyncRunner.execute(builder);
    }

    public void notifyInstalled(String pageName, @NonNull String method, String adTitle, String adIcon, String adCoverImage) {
        String currentProcessingTargetId = null;

        String currentProcessingTargetName = null;
        // Package and app name come from the resolved ad data when present, otherwise both stay
        // null.
        ProfileData adData = getResolveAdData();
        if (adData != null) {
            currentProcessingTargetId = adData.packageName;
            currentProcessingTargetName = adData.appName;
        }
        // Falls back to LoadListener.DEFAULT when no load listener is registered.
        LoadListener listener = AdRequest.getInstance().getLoadListener().or(LoadListener.DEFAULT);
        // The argument order differs from this method's: cover image comes before the target name
        // and the icon follows it.
        listener.onInstalled(pageName, method, adTitle, adCoverImage, currentProcessingTargetName, adIcon, currentProcessingTargetId);
    }

    /**
     * Intentionally a no-op at this level.
     */
    public void notifyDownloadStart(String pageName) {
    }

    /**
     * Resolves the same package and app data as notifyInstalled and forwards them in the same
     * argument order.
     */
    public void notifyDownloadEnd(String pageName, @NonNull String method, String adTitle, String adIcon, String adCoverImage) {
        String currentProcessingTargetId = null;
        String currentProcessingTargetName = null;
        ProfileData adData = getResolveAdData();
        if (adData != null) {
            currentProcessingTargetId = adData.packageName;
            currentProcessingTargetName = adData.appName;
        }

        LoadListener listener = AdRequest.getInstance().getLoadListener().or(LoadListener.DEFAULT);
        listener.onDownloadEnd(pageName, method, adTitle, adCoverImage, currentProcessingTargetName, adIcon, currentProcessingTargetId);
    }

    // show video ad
    private void trackinCallShowAd() {
        // Marks when the show call began, before any impression.
        mBaseAdParameter.showStartTime = SystemClock.elapsedRealtime();
        AdRequestBuilder builder = new AdRequestBuilder(84024181);
        builder.setAd(this, mBaseAdParameter, mBaseAdParameter.getShowStartDelay(), isFromCache);
        AsyncRunner.execute(builder);
    }

    // dismiss
    private void trackingDismiss() {
        // Records the dismiss moment.
        mBaseAdParameter.dismissTime = SystemClock.elapsedRealtime();
        AdRequestBuilder builder = new AdRequestBuilder(84020853);
        builder.setAd(this, mBaseAdParameter, mBaseAdParameter.getDismissDuration(), isFromCache);
        AsyncRunner.execute(builder);
    }

    // exposure
    private void trackingExposure() {
        // Stamps showTime for the exposure event.
        mBaseAdParameter.showTime = SystemClock.elapsedRealtime();
        AdRequestBuilder builder = new AdRequestBuilder(84018805);
        builder.setAd(this, mBaseAdParameter, mBaseAdParameter.getClickDuration(), isFromCache);
        AsyncRunner.execute(builder);
    }

    // reward
    private void trackingReward() {
        // Stamps the reward moment.
        mBaseAdParameter.rewardTime = SystemClock.elapsedRealtime();
        AdRequestBuilder builder = new AdRequestBuilder(84021109);
        builder.setAd(this, mBaseAdParameter, mBaseAdParameter.getFillDuration(), isFromCache);
        AsyncRunner.execute(builder);
    }

    //----------------------------------- base ad method -----------------------------------

    @Override
    public String getPlacementId() {
        return mPlacementId;
    }

    @Override
    public boolean isExpired() {
        if (super.isExpired()) {
            return true;
        }
        long now = System.currentTimeMillis();
        // Also treats a clock set back before mTimestamp as expired. Example: mTimestamp 1000,
        // mExpireTime 500, now 1600 gives 600 > 500, so the ad is expired.
        return (now < mTimestamp) || now - mTimestamp > mExpireTime;
    }

    public abstract boolean isVideoCompletionCallbackSupported();

    @Override
    public boolean isValidAd() {
        // All three must hold: loaded, not destroyed and within its expiry window.
        return isAdLoaded() && !isDestroyed && !isExpired();
    }

    /**
     * Returns the parameters' sourceAppId, or "" when there are no parameters.
     */
    public String getOfferClass() {
        if (mBaseAdParameter != null) {
            return mBaseAdParameter.sourceAppId;
        }
        return "";
    }

    public String getUnitId() {
        if (mBaseAdParameter != null) {
            return mBaseAdParameter.adUnitId;
        }
        return "";
    }

    @Override
    public boolean isBiddingSupported() {
        return false;
    }

    @Override
    public void onReceive(@NonNull ResultCallback.BiddingResult biddingResult) {}

    @Override
    @NonNull
    public Optional<Integer> getBiddingECPM() {
        // Absent by default, so trackingLoad uses 0 for bidding ads unless a subclass overrides
        // this.
        return Optional.absent();
    }

    @Override
    public int getCost() {
        return mBaseAdParameter.ecpm;
    }

    @Override
    public boolean isDestroyed() {
        return this.isDestroyed;
    }

    public void succeed(T requestAd) {
        loadAdSucceed(requestAd);
    }

    public void fail(NameValuePair nameValuePair, String info) {
        // Logging is skipped only for a SERVER_ERROR whose code and message both match while the
        // day-of-month checker reports out of bounds. loadAdFail runs regardless.
        if (!(nameValuePair != null
                && AdErrorCode.SERVER_ERROR.code.equals(nameValuePair.name)
                && AdErrorCode.SERVER_ERROR.message.equals(nameValuePair.value)
                && DayOfMonthBoundsChecker.outOfBounds(DayOfMonthBoundsChecker.Scene.SSP_SERVER_ERROR_LOG))) {
            logSourceFailEvent(nameValuePair, info);
        }
        loadAdFail(nameValuePair);
    }

    @Override
    public void recordCallShowAd() {
        trackinCallShowAd();
    }

    @Override
    public void recordImp() {
        trackingImpression();
        // Impressions also go to ImpressionReporter in addition to the tracking event.
        ImpressionReporter.report();
    }

    @Override
    public void recordClick() {
        trackingClick();
    }

    @Override
    public void recordDismiss() {
        trackingDismiss();
    }

    @Override
    public void recordExposure() {
        trackingExposure();
    }

    @Override
    public void recordReward() {
        trackingReward();
    }

    public final void doOnVideoCompletion() {
        // The listener is read when the posted task runs, not when it is posted, and only a
        // FullAdListener receives onAdHidden.
        MainExecutor.getInstance().postToMainThread(() -> {
            AdCompletionListener listener = getEventListener();
            if (listener instanceof FullAdListener) {
                ((FullAdListener) listener).onAdHidden();
            }
        });
    }

    @Override
    public long getExpiredTime() {
        return 0;
    }

    private void addRewardCache(final BaseAdLoader<T> ad) {
        MediationAdWrapper wrapper = new MediationAdWrapper();
        wrapper.setLoaderAd(ad);
        // Marked before being added, so any tracking fired after the ad is taken from the cache
        // reports it as cached.
        isFromCache = true;
        // Keyed by the ad's unit id together with this loader's placement id.
        BannerAdCache.getInstance().add(ad.getUnitId(), mPlacementId, wrapper);
    }
}
