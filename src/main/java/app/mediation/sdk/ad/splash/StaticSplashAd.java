package app.mediation.sdk.ad.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;

import org.lorvaria.mediation.core.utils.limit.DayOfMonthBoundsChecker;
import org.json.JSONObject;

import ads.bundle.SelectionRequestBuilder;
import ads.cache.InterstitialAdCache;
import ads.listeners.VideoAdListener;
import ads.logging.internal.AdRequestBuilder;
import ads.logging.internal.AsyncRunner;
import ads.logging.internal.EventParamsBuilder;
import ads.logging.internal.FeatureFlags;
import adapter.loader.AdRequest;
import app.ad.core.style.AdStyle;
import app.mediation.adapter.AdapterRegistry;
import adapter.loader.LoadListener;
import app.ad.event.MediationAdWrapper;
import app.ad.host.AdFormat;
import app.ad.host.AdParameter;
import app.ad.util.AdErrorCode;
import app.ad.util.NameValuePair;
import app.ad.util.WorkerPool;
import app.mediation.sdk.ad.util.impression.ImpressionReporter;
import app.bidding.sort.BiddingItem;
import app.bidding.sort.ResultCallback;
import app.model.ProfileData;
import app.camera.core.StringDecoder;
import ad.splash.base.AbstractSplashAd;
import ad.splash.base.SplashEventCallback;

public abstract class StaticSplashAd<T> extends AbstractSplashAd<VideoAdListener, AdParameter> implements BiddingItem, ResultCallback {
    public static final boolean DEBUG = false;
    public static final String TAG = null;
    public Handler mMainHandler = new Handler(Looper.getMainLooper());
    public Context mContext;
    public SplashEventCallback mCustomEventSplashAdListener;
    public String mPlacementId;

    public boolean isSupportDeepLink;
    public AdapterRegistry mAdSize;
    public View mSkipView;
    public int mTimeout;
    public boolean isTimeout = false;
    public boolean isFromCache;
    public long timeoutStartTimeMillis;
    public boolean isDestroyed;

    public boolean isInterWrapper;

    public StaticSplashAd(Context context, AdParameter baseAdParameter, SplashEventCallback splashAdEventListener) {
        mContext = context;
        mBaseAdParameter = baseAdParameter;
        mCustomEventSplashAdListener = splashAdEventListener;
        mTimestamp = baseAdParameter.timestamp;
        sampleClassName = baseAdParameter.sampleClassName;
        sourceTag = baseAdParameter.adType;
        sourceTypeTag = baseAdParameter.sourceType;
        SessionId = baseAdParameter.sessionId;
        isSupportDeepLink = baseAdParameter.deepLinkSupported;
        mAdSize = baseAdParameter.adapterRegistry;
        mSkipView = baseAdParameter.adView;

        isInterWrapper = baseAdParameter.interWrapper;
        mTimeout = (int) baseAdParameter.timeoutMs;
    }

    @Override
    public boolean isDestroyed() {
        return isDestroyed;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (!isTimeout || isDisplayed()) {
            isDestroyed = true;
            loadAdDestroy();
        }
        mCustomEventSplashAdListener = null;
    }

    /**
     * 获取广告有效时长
     */
    @Override
    public abstract long getExpiredTime();

    /**
     * 是否允许添加到缓存
     *
     * @return 是否允许
     */
    public abstract boolean isAllowAddCache();

    /**
     * 广告销毁
     */
    public abstract void onHulkAdDestroy();

    /**
     * 广告加载失败
     */
    public abstract boolean onHulkAdError(NameValuePair adError);

    /**
     * 广告加载成功
     *
     * @param data 广告内容
     */
    public abstract StaticSplashAd<T> onHulkAdSucceed(T data);

    /**
     * 广告向adapter加载广告
     */
    public abstract void onHulkAdLoad();

    /**
     * 解析json字符串
     *
     * @param jsonData JsonData参数内容
     * @return 解析后的参数
     */
    public String onParseJsonParameter(String jsonData) {
        return parsePlacementId(jsonData);
    }

    /**
     * adapter回调后，在此准备广告内容数据
     *
     * @param adContent 广告内容
     */
    public abstract void setContentAd(T adContent);

    /**
     * 广告准备，可做一些判断，提前准备一些数据
     */
    public void onHulkAdReady() {

    }

    public String getUnitId() {
        if (mBaseAdParameter != null) {
            return mBaseAdParameter.adUnitId;
        }
        return "";
    }

    public String getOfferClass() {
        if (mBaseAdParameter != null) {
            return mBaseAdParameter.sourceAppId;
        }
        return "";
    }


    /**
     * 获取广告样式信息
     */
    public abstract AdStyle onHulkAdStyle();

    /**
     * 获取缓存有效性
     */
    @Override
    public boolean isExpired() {
        if (super.isExpired()) {
            return true;
        }

        long now = System.currentTimeMillis();
        if (now < mTimestamp) {
            return true;
        }
        if (now - mTimestamp > mExpireTime) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isValidAd() {
        return isAdLoaded() && !isDestroyed && !isExpired();
    }

    private void loadAdDestroy() {
        internalDestroy();
        onHulkAdDestroy();
    }

    /**
     * 加载广告
     */
    public void load() {
        loadAdStart();
    }

    public void fail(NameValuePair error, String adapterName) {
        // no-ad server errors are no longer logged once the log limit is reached
        if (error == null || !AdErrorCode.NO_AD.code.equals(error.name) ||
                !AdErrorCode.NO_AD.message.equals(error.value) ||
                !DayOfMonthBoundsChecker.outOfBounds(DayOfMonthBoundsChecker.Scene.SSP_SERVER_ERROR_LOG)) {
            logSourceFailEvent(error, adapterName);
        }
        loadAdFail(error);
    }

    public void succeed(T data) {
        loadAdSucceed(data);
    }

    private void loadAdFail(NameValuePair adError) {
        internalLoadFail(adError);
        if (!onHulkAdError(adError)) {
            if (mCustomEventSplashAdListener != null) {
                mCustomEventSplashAdListener.onAdEvent(adError, null);
                mCustomEventSplashAdListener = null;
            }
        }
    }

    private void loadAdStart() {
        mPlacementId = onParseJsonParameter(mBaseAdParameter.placementJson);
        if (TextUtils.isEmpty(mPlacementId)) {
            NameValuePair error = new NameValuePair(AdErrorCode.EMPTY_PLACEMENT.code, AdErrorCode.EMPTY_PLACEMENT.message);
            fail(error, error.name);
            return;
        }
        onHulkAdReady();
        startWaitingTimeout();
        internalLoadStart();
        if (StringDecoder.decode("").equals(mBaseAdParameter.sourceType)) {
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

    private void loadAdSucceed(T data) {

        internalLoadSucceed();

        mBaseAdParameter.timestamp = System.currentTimeMillis();
        mTimestamp = mBaseAdParameter.timestamp;

        StaticSplashAd<T> adConfig = onHulkAdSucceed(data);

        logSourceSucceedEvent(new NameValuePair(AdErrorCode.SUCCESS.code, AdErrorCode.SUCCESS.message));

        setExpireTime();

        if (isTimeout || mCustomEventSplashAdListener == null) {
            if (adConfig != null && adConfig.isAllowAddCache() && mBaseAdParameter.isCacheable) {
                addInterstitialCache(adConfig);
            }
        } else {
            if (mCustomEventSplashAdListener != null) {
                mCustomEventSplashAdListener.onAdClosed(adConfig, false);
                mCustomEventSplashAdListener = null;
            }
        }
    }

    private void setExpireTime() {
        if (getExpiredTime() > 0) {
            mExpireTime = getExpiredTime();
        } else {
            mExpireTime = mBaseAdParameter.cacheExpireMs;
        }
    }

    private void internalLoadStart() {
        logSourceRequestEvent();
    }

    private void internalLoadSucceed() {
        mMainHandler.removeCallbacksAndMessages(null);
    }

    private void internalLoadFail(NameValuePair adError) {
        mMainHandler.removeCallbacksAndMessages(null);
    }

    private void internalDestroy() {
        mMainHandler.removeCallbacksAndMessages(null);
    }

    private void startWaitingTimeout() {

        final long loadTimeout = mBaseAdParameter.timeoutMs;
        // Remove current callbacks anyway before register timeout callback
        mMainHandler.removeCallbacksAndMessages(null);
        timeoutStartTimeMillis = SystemClock.elapsedRealtime();
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onTimeout();
            }
        }, loadTimeout);
    }

    private void onTimeout() {
        isTimeout = true;
        if (FeatureFlags.isEnabled()) {
            SelectionRequestBuilder selectionRequestBuilder = new SelectionRequestBuilder();
            selectionRequestBuilder.setSubEvent(StringDecoder.decode(""));
            selectionRequestBuilder.setTag(StringDecoder.decode(""));
            selectionRequestBuilder.setDuration(Long.toString(SystemClock.elapsedRealtime() - timeoutStartTimeMillis));
            if (mBaseAdParameter != null) {
                selectionRequestBuilder.setSessionId(mBaseAdParameter.sessionId);
                selectionRequestBuilder.setUnitId(mBaseAdParameter.adUnitId);
                selectionRequestBuilder.setAdType(mBaseAdParameter.adType);
                selectionRequestBuilder.setSourceType(mBaseAdParameter.sourceType);
                selectionRequestBuilder.setSourceId(mBaseAdParameter.sourceId);
                selectionRequestBuilder.setTimeout((int) mBaseAdParameter.timeoutMs);
                selectionRequestBuilder.setLoadDuration((int) (SystemClock.elapsedRealtime() - mBaseAdParameter.startTime));
                selectionRequestBuilder.build().execute();
            }
        }
        loadAdFail(new NameValuePair(AdErrorCode.TIMEOUT.code, AdErrorCode.TIMEOUT.message));
    }

    private String parsePlacementId(String jsonString) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonString);
        } catch (Exception e) {
            // invalid parameter, handled below as an empty placement id
        }
        if (jsonObject == null) {
            return "";
        }
        return jsonObject.optString(StringDecoder.decode(""));
    }

    @Override
    public void recordExposure() {
        trackingExposure();
    }

    @Override
    public void recordCallShowAd() {
        trackinCallShowAd();
    }

    @Override
    public void recordImp() {
        trackingImpression();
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

    private void addInterstitialCache(StaticSplashAd<T> adConfig) {
        MediationAdWrapper eventInterstitialAdLoader = new MediationAdWrapper();
        eventInterstitialAdLoader.setBannerAd(adConfig);
        isFromCache = true;
        InterstitialAdCache.getInstance().add(getUnitId(), mPlacementId, eventInterstitialAdLoader);
    }

    private void trackingExposure() {
        mBaseAdParameter.showStartTime = SystemClock.elapsedRealtime();
        AdRequestBuilder exposureReporting = new AdRequestBuilder(84018805);
        exposureReporting.setAd(this, mBaseAdParameter, mBaseAdParameter.getClickDuration(), isFromCache);
        AsyncRunner.execute(exposureReporting);
    }

    private void trackinCallShowAd() {
        mBaseAdParameter.showTime = SystemClock.elapsedRealtime();
        AdRequestBuilder showReporting = new AdRequestBuilder(84024181);
        showReporting.setAd(this, mBaseAdParameter, mBaseAdParameter.getShowDuration(), isFromCache);
        AsyncRunner.execute(showReporting);
    }

    private void trackingImpression() {
        mBaseAdParameter.requestTime = SystemClock.elapsedRealtime();
        AdRequestBuilder impressionReport = new AdRequestBuilder(84029557);
        impressionReport.setAd(this, mBaseAdParameter, mBaseAdParameter.getRequestDelay(), isFromCache);
        AsyncRunner.execute(impressionReport);
    }

    private void trackingClick() {
        mBaseAdParameter.clickTime = SystemClock.elapsedRealtime();
        AdRequestBuilder clickBuilder = new AdRequestBuilder(84029813);
        clickBuilder.setAd(this, mBaseAdParameter, mBaseAdParameter.getClickDuration(), isFromCache);
        AsyncRunner.execute(clickBuilder);
    }

    private void trackingDismiss(){
        mBaseAdParameter.dismissTime = SystemClock.elapsedRealtime();
        AdRequestBuilder clickBuilder = new AdRequestBuilder(84020853);
        clickBuilder.setAd(this, mBaseAdParameter, mBaseAdParameter.getDismissDuration(), isFromCache);
        AsyncRunner.execute(clickBuilder);
    }

    private void logSourceRequestEvent() {
        mBaseAdParameter.requestTime = SystemClock.elapsedRealtime();
    }

    private void logSourceSucceedEvent(NameValuePair adError) {
        mBaseAdParameter.loadEndTime = SystemClock.elapsedRealtime();
        trackingLoad(isTimeout ? new NameValuePair(AdErrorCode.TIMEOUT.code, AdErrorCode.TIMEOUT.message) : adError, isTimeout,
                AdErrorCode.SUCCESS.code);
    }

    private void logSourceFailEvent(NameValuePair adError, String adapterName) {
        mBaseAdParameter.loadEndTime = SystemClock.elapsedRealtime();
        trackingLoad(isTimeout ? new NameValuePair(AdErrorCode.TIMEOUT.code, AdErrorCode.TIMEOUT.message) : adError, isTimeout,
                adapterName);
    }

    private void trackingLoad(NameValuePair adError, boolean timeout, String adapterName) {
        double ecpm = mBaseAdParameter.ecpm;
        if (mBaseAdParameter.adFormat == AdFormat.BIDDING && isBiddingSupported()) {
            ecpm = getBiddingECPM().or(0);
        }
        EventParamsBuilder loadReport = new EventParamsBuilder();
        loadReport.fillBundle(mBaseAdParameter, mBaseAdParameter.getLoadDuration(), adError != null ? adError.name : "", timeout, adapterName, mBaseAdParameter.adFormat, ecpm);
        AsyncRunner.execute(loadReport);
    }

    @Override
    public boolean isBiddingSupported() {
        return false;
    }

    @NonNull
    @Override
    public Optional<Integer> getBiddingECPM() {
        return Optional.absent();
    }

    @Override
    public void onReceive(@NonNull ResultCallback.BiddingResult biddingResult) {

    }

    @Override
    public int getCost() {
        return mBaseAdParameter.priority;
    }

    @Override
    public String getPlacementId() {
        return mPlacementId;
    }

    @Override
    public String toString() {
        return mBaseAdParameter.toString() +
                StringDecoder.decode("") +
                getOfferClass() +
                StringDecoder.decode("") +
                getUnitId() +
                StringDecoder.decode("") +
                isExpired() +
                StringDecoder.decode("") +
                getPlacementId() +
                StringDecoder.decode("") +
                isDisplayed() +
                StringDecoder.decode("") +
                isAdLoaded();
    }

    public void notifyInstalled(String actionType, @NonNull String packageName,
                                String appName, String imgUrl, String clickId) {
        String versionName = null;
        String author = null;
        ProfileData profile = getResolveAdData();
        if (profile != null)
        {
            versionName = profile.versionName;
            author = profile.packageName;
        }

        LoadListener loadListener = AdRequest.getInstance().getLoadListener().or(LoadListener.DEFAULT);
        loadListener.onInstalled(actionType, packageName, appName, clickId,
                author, imgUrl, versionName);
    }

    public void notifyDownloadEnd(String actionType, @NonNull String packageName,
                                  String appName, String imgUrl, String clickId) {
        String versionName = null;
        String author = null;
        ProfileData profile = getResolveAdData();
        if (profile != null)
        {
            versionName = profile.versionName;
            author = profile.packageName;
        }

        LoadListener loadListener = AdRequest.getInstance().getLoadListener().or(LoadListener.DEFAULT);
        loadListener.onDownloadEnd(actionType, packageName, appName, clickId,
                author, imgUrl, versionName);
    }
}
