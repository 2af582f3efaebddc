package ad.interstitial.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;

import org.lorvaria.mediation.core.utils.limit.DayOfMonthBoundsChecker;
import org.json.JSONObject;

import app.bidding.sort.BiddingItem;
import app.bidding.sort.ResultCallback;
import ads.cache.NativeAdCache;
import app.ad.host.AdFormat;
import app.ad.host.AdParameter;
import app.ad.host.AdSourceLite;
import app.ad.util.AdErrorCode;
import app.ad.util.NameValuePair;
import app.ad.util.WorkerPool;
import app.mediation.sdk.ad.util.impression.ImpressionReporter;
import app.ad.event.MediationAdWrapper;
import app.cache.util.MainExecutor;
import ads.listeners.AdDismissedListener;
import ads.listeners.DismissOnlyListener;
import app.mediation.adapter.AdapterRegistry;
import adapter.loader.LoadListener;
import ads.logging.internal.AdRequestBuilder;
import ads.logging.internal.AsyncRunner;
import ads.logging.internal.EventParamsBuilder;
import ads.logging.internal.FeatureFlags;
import app.model.ProfileData;
import ads.bundle.SelectionRequestBuilder;
import adapter.loader.AdRequest;
import app.ad.core.style.AdStyle;
import app.camera.core.StringDecoder;

public abstract class BaseInterstitialAd<T> extends AbstractAdController<DismissOnlyListener, AdSourceLite> implements BiddingItem, ResultCallback {
    public static final boolean DEBUG = false;
    public static final String TAG = null;
    public Handler mMainHandler;
    public Context mContext;
    public AdInteractionListener mEventInterstitialListener;
    public boolean isDestroyed;
    public AdapterRegistry mAdSize;
    public String mPlacementId;
    public static long timeoutStartTimeMillis;
    private long mTimeoutStartTimeMillis;
    public boolean isSupportDeepLink;
    public boolean isTimeout;
    public boolean isFromCache;

    public BaseInterstitialAd(Context context, AdSourceLite baseAdParameter, AdInteractionListener listener) {
        mMainHandler = new Handler(Looper.getMainLooper());
        mContext = context;
        mBaseAdParameter = baseAdParameter;
        mEventInterstitialListener = listener;
        sampleClassName = baseAdParameter.sampleClassName;
        sourceTag = baseAdParameter.adType;
        sourceTypeTag = baseAdParameter.sourceType;
        SessionId = baseAdParameter.sessionId;
        isSupportDeepLink = baseAdParameter.deepLinkSupported;
        mAdSize = baseAdParameter.adapterRegistry;
    }

    public void onHulkAdReady() {
    }

    public void notifyDownloadStart(String url) {
    }

    public abstract void setContentAd(T contentAd);

    public abstract AdStyle onHulkAdStyle();

    public abstract void onHulkAdLoad();

    public abstract BaseInterstitialAd<T> onHulkAdSucceed(T contentAd);

    public abstract boolean onHulkAdError(NameValuePair error);

    public abstract void onHulkAdDestroy();

    public abstract boolean isVideoType();

    private void addInterstitialCache(BaseInterstitialAd<T> nativeAd) {
        MediationAdWrapper wrapper = new MediationAdWrapper();
        isFromCache = true;
        wrapper.setInterstitialAd(nativeAd);
        NativeAdCache.getInstance().add(nativeAd.getUnitId(), mPlacementId, wrapper);
    }

    public String onParseJsonParameter(String json) {
        return parsePlacementId(json);
    }

    public void load() {
        loadAdStart();
    }

    public void fail(NameValuePair error, String source) {
        // Server errors of the SSP are only logged while the daily limit allows it
        if (error == null || !AdErrorCode.SSP_SERVER_ERROR.code.equals(error.name) || !AdErrorCode.SSP_SERVER_ERROR.message.equals(error.value) || !DayOfMonthBoundsChecker.outOfBounds(DayOfMonthBoundsChecker.Scene.SSP_SERVER_ERROR_LOG)) {
            logSourceFailEvent(error, source);
        }
        loadAdFail(error);
    }

    public void succeed(T content) {
        this.loadAdSucceed(content);
    }

    @Override
    public void destroy() {
        if (!isTimeout || isDisplayed()) {
            isDestroyed = true;
            loadAdDestroy();
        }

        mEventInterstitialListener = null;
    }

    private void internalDestroy() {
        mMainHandler.removeCallbacksAndMessages(null);
    }

    private void internalLoadFail(NameValuePair error) {
        mMainHandler.removeCallbacksAndMessages(null);
    }

    private void internalLoadSucceed() {
        mMainHandler.removeCallbacksAndMessages(null);
    }

    private void internalLoadStart() {
        logSourceRequestEvent();
    }

    private String parsePlacementId(String placementJson) {
        JSONObject jo = null;

        try {
            jo = new JSONObject(placementJson);
        } catch (Exception ignored) {
        }

        if (jo == null) {
            return "";
        } else {
            return jo.optString(StringDecoder.decode(""));
        }
    }

    private void loadAdDestroy() {
        this.internalDestroy();
        this.onHulkAdDestroy();
    }

    private void loadAdFail(NameValuePair error) {
        this.internalLoadFail(error);
        if (!this.onHulkAdError(error) && mEventInterstitialListener != null) {
            mEventInterstitialListener.onAdLoaded(error, null);
            mEventInterstitialListener = null;
        }
    }

    private void loadAdStart() {
        mPlacementId = onParseJsonParameter(mBaseAdParameter.placementJson);
        if (TextUtils.isEmpty(mPlacementId)) {
            NameValuePair error = new NameValuePair(AdErrorCode.PLACEMENT_ID_EMPTY.code, AdErrorCode.PLACEMENT_ID_EMPTY.message);
            fail(error, error.name);
        } else {
            onHulkAdReady();
            startWaitingTimeout();
            internalLoadStart();
            String sourceType = mBaseAdParameter.sourceType;
            // These source types are loaded on a worker thread instead of the caller's
            if (StringDecoder.decode("").equals(sourceType) || StringDecoder.decode("").equals(sourceType) || StringDecoder.decode("").equals(sourceType) || StringDecoder.decode("").equals(sourceType) || StringDecoder.decode("").equals(sourceType)) {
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
    }

    private void loadAdSucceed(T contentAd) {
        internalLoadSucceed();
        mBaseAdParameter.timestamp = System.currentTimeMillis();
        mTimestamp = mBaseAdParameter.timestamp;
        BaseInterstitialAd<T> nativeAd = onHulkAdSucceed(contentAd);
        logSourceSucceedEvent(new NameValuePair(AdErrorCode.SUCCESS.code, AdErrorCode.SUCCESS.message));
        setExpireTime();
        if (isTimeout) {
            if (mBaseAdParameter.isCacheable) {
                addInterstitialCache(nativeAd);
            }
        } else if (mEventInterstitialListener != null) {
            if (mEventInterstitialListener != null) {
                mEventInterstitialListener.onAdResult(nativeAd, false);
                mEventInterstitialListener = null;
            }
        } else if (mBaseAdParameter.isCacheable) {
            addInterstitialCache(nativeAd);
        }
    }

    private void logSourceFailEvent(NameValuePair error, String reason) {
        mBaseAdParameter.loadEndTime = SystemClock.elapsedRealtime();
        if (isTimeout) {
            error = new NameValuePair(AdErrorCode.TIMEOUT.code, AdErrorCode.TIMEOUT.message);
        }

        trackingLoad(error, isTimeout, reason);
    }

    private void logSourceRequestEvent() {
        mBaseAdParameter.requestTime = SystemClock.elapsedRealtime();
    }

    private void logSourceSucceedEvent(NameValuePair success) {
        mBaseAdParameter.loadEndTime = SystemClock.elapsedRealtime();
        trackingLoad(success, isTimeout, AdErrorCode.SUCCESS.code);
    }

    public void notifyDownloadEnd(String packName, @NonNull String packVersion, String needCheck, String checkStatus, String installSource) {
        String errorMsg = null;
        String source = null;
        ProfileData adInfo = getResolveAdData();
        if (adInfo != null) {
            errorMsg = adInfo.sourceTypeTag;
            source = adInfo.packageName;
        }

        AdRequest.getInstance().getLoadListener().or(LoadListener.DEFAULT).onDownloadEnd(packName, packVersion, needCheck, installSource, source, checkStatus, errorMsg);
    }

    public void notifyInstalled(String packName, @NonNull String packVersion, String needCheck, String checkStatus, String installSource) {
        ProfileData profileData = getResolveAdData();
        String errorMsg = null;
        String source = null;
        if (profileData != null) {
            errorMsg = profileData.sourceTypeTag;
            source = profileData.packageName;
        }

        AdRequest.getInstance().getLoadListener().or(LoadListener.DEFAULT).onInstalled(packName, packVersion, needCheck, installSource, source, checkStatus, errorMsg);
    }

    private void onTimeout() {
        isTimeout = true;
        if (FeatureFlags.isEnabled()) {
            SelectionRequestBuilder p = new SelectionRequestBuilder();
            p.setAction(StringDecoder.decode(""));
            p.setStage(StringDecoder.decode(""));
            p.setDuration(Long.toString(SystemClock.elapsedRealtime() - mTimeoutStartTimeMillis));
            AdParameter adParameter = mBaseAdParameter;
            if (adParameter != null) {
                p.setSessionId(adParameter.sessionId);
                p.setAdUnitId(adParameter.adUnitId);
                p.setAdType(adParameter.adType);
                p.setSourceType(adParameter.sourceType);
                p.setAppId(adParameter.sourceAppId);
                p.setTimeoutMs((int) adParameter.timeoutMs);
                p.setLoadDurationMs((int) (SystemClock.elapsedRealtime() - adParameter.requestTime));
                p.build().execute();
            }
        }

        loadAdFail(new NameValuePair(AdErrorCode.TIMEOUT.code, AdErrorCode.TIMEOUT.message));
    }

    private void setExpireTime() {
        if (getExpiredTime() > 0L) {
            mExpireTime = getExpiredTime();
        } else {
            mExpireTime = mBaseAdParameter.cacheExpireMs;
        }

    }

    private void startWaitingTimeout() {
        long timeout = mBaseAdParameter.timeoutMs;
        mMainHandler.removeCallbacksAndMessages(null);
        mTimeoutStartTimeMillis = SystemClock.elapsedRealtime();
        timeoutStartTimeMillis = mTimeoutStartTimeMillis;
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onTimeout();
            }
        }, timeout);
    }

    private void trackinCallShowAd() {
        this.mBaseAdParameter.showStartTime = SystemClock.elapsedRealtime();
        AdRequestBuilder adRequestBuilder = new AdRequestBuilder(84024181);
        adRequestBuilder.setAd(this, this.mBaseAdParameter, this.mBaseAdParameter.getShowDuration(), isFromCache);
        AsyncRunner.execute(adRequestBuilder);
    }

    private void trackingClick() {
        this.mBaseAdParameter.clickTime = SystemClock.elapsedRealtime();
        AdRequestBuilder adRequestBuilder = new AdRequestBuilder(84029813);
        adRequestBuilder.setAd(this, this.mBaseAdParameter, this.mBaseAdParameter.getClickDuration(), isFromCache);
        AsyncRunner.execute(adRequestBuilder);
    }

    private void trackingDismiss() {
        this.mBaseAdParameter.dismissTime = SystemClock.elapsedRealtime();
        AdRequestBuilder adRequestBuilder = new AdRequestBuilder(84020853);
        adRequestBuilder.setAd(this, this.mBaseAdParameter, this.mBaseAdParameter.getDismissDuration(), isFromCache);
        AsyncRunner.execute(adRequestBuilder);
    }

    private void trackingExposure() {
        this.mBaseAdParameter.showTime = SystemClock.elapsedRealtime();
        AdRequestBuilder adRequestBuilder = new AdRequestBuilder(84018805);
        adRequestBuilder.setAd(this, this.mBaseAdParameter, this.mBaseAdParameter.getClickDuration(), isFromCache);
        AsyncRunner.execute(adRequestBuilder);
    }

    private void trackingImpression() {
        this.mBaseAdParameter.requestTime = SystemClock.elapsedRealtime();
        AdRequestBuilder adRequestBuilder = new AdRequestBuilder(84029557);
        adRequestBuilder.setAd(this, this.mBaseAdParameter, this.mBaseAdParameter.getRequestDelay(), isFromCache);
        AsyncRunner.execute(adRequestBuilder);
    }

    private void trackingLoad(NameValuePair error, boolean isTimeout, String reason) {
        double ecpm = this.mBaseAdParameter.price;
        if (this.mBaseAdParameter.adFormat == AdFormat.BIDDING && isBiddingSupported()) {
            ecpm = getBiddingECPM().or(0);
        }

        EventParamsBuilder eventParamsBuilder = new EventParamsBuilder();
        eventParamsBuilder.fillBundle(this.mBaseAdParameter, this.mBaseAdParameter.getLoadDuration(), error != null ? error.name : "", isTimeout, reason, this.mBaseAdParameter.adFormat, ecpm);
        AsyncRunner.execute(eventParamsBuilder);
    }

    @Override
    public boolean isDestroyed() {
        return isDestroyed;
    }

    @Override
    public boolean isValidAd() {
        return isAdLoaded() && !isDestroyed && !isExpired();
    }

    @Override
    @NonNull
    public Optional<Integer> getBiddingECPM() {
        return Optional.absent();
    }

    @Override
    public void onReceive(@NonNull ResultCallback.BiddingResult result) {

    }

    @Override
    public int getCost() {
        return mBaseAdParameter.ecpm;
    }

    @Override
    public boolean isBiddingSupported() {
        return false;
    }

    @Override
    public long getExpiredTime() {
        return 0L;
    }

    public String getOfferClass() {
        return mBaseAdParameter != null ? mBaseAdParameter.sourceAppId : "";
    }

    @Override
    public String getPlacementId() {
        return mPlacementId;
    }

    public String getUnitId() {
        return mBaseAdParameter != null ? mBaseAdParameter.adUnitId : "";
    }

    @Override
    public boolean isExpired() {
        if (super.isExpired()) {
            return true;
        } else {
            long now = System.currentTimeMillis();
            return now < mTimestamp || now - mTimestamp > mExpireTime;
        }
    }

    @Override
    public void recordCallShowAd() {
        trackinCallShowAd();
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
    public void recordImp() {
        trackingImpression();
        ImpressionReporter.report();
    }

    @Override
    public String toString() {
        return mBaseAdParameter.toString() + StringDecoder.decode("") + getOfferClass() + StringDecoder.decode("") + getUnitId() + StringDecoder.decode("") + isExpired() + StringDecoder.decode("") + getPlacementId() + StringDecoder.decode("") + isDisplayed() + StringDecoder.decode("") + isAdLoaded();
    }

    public final void doOnVideoCompletion() {
        MainExecutor.getInstance().executeOnMainThread(() -> {
            DismissOnlyListener listener = getEventListener();
            if (listener instanceof AdDismissedListener) {
                ((AdDismissedListener) listener).onAdDismissed();
            }

            if (mInnerEventListener instanceof AdDismissedListener) {
                ((AdDismissedListener) mInnerEventListener).onAdDismissed();
            }
        });
    }
}
