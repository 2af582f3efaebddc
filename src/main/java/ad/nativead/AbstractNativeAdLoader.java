package ad.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import org.lorvaria.mediation.core.utils.limit.DayOfMonthBoundsChecker;
import org.json.JSONObject;

import app.ad.core.style.AdStyle;
import app.mediation.adapter.AdapterRegistry;
import app.ad.event.MediationAdWrapper;
import app.ad.host.AdFormat;
import app.ad.host.AdParameter;
import app.ad.util.AdErrorCode;
import app.ad.util.NameValuePair;
import app.ad.util.WorkerPool;
import ads.bundle.SelectionRequestBuilder;
import ads.cache.NativeAdCache;
import ads.logging.internal.AsyncRunner;
import ads.logging.internal.EventParamsBuilder;
import ads.logging.internal.FeatureFlags;
import ad.nativead.NativeAdBase;
import app.camera.core.StringDecoder;

public abstract class AbstractNativeAdLoader<T> {

    public static final boolean DEBUG = false;
    public static final String TAG = null;
    public static long timeoutStartTimeMillis = 0;
    private long mTimeoutStartTimeMillis = 0;
    public boolean isDestroyed;
    public boolean isTimeout = false;
    public Handler mMainHandler = new Handler(Looper.getMainLooper());
    public String placementId;
    public NativeRequestParameter mLoadAdBase;
    public NativeAdListener mCustomEventNativeListener;
    public Context mContext;
    public boolean isSupportDeepLink;
    public AdapterRegistry mAdSize;
    public int mAdCount;
    public int mAdRefresh;
    public int mAdWidth;
    public int mAdHeight;
    public int mAdMargin;
    public String mAdPositionId;

    public AbstractNativeAdLoader(Context context, NativeRequestParameter loadAdBase, NativeAdListener customEventNativeListener) {
        mContext = context;
        mLoadAdBase = loadAdBase;
        isSupportDeepLink = mLoadAdBase.deepLinkSupported;

        mAdSize = mLoadAdBase.adapterRegistry;
        mAdCount = mLoadAdBase.adCount;
        mAdRefresh = mLoadAdBase.slideInterval;
        mAdWidth = mAdWidth = mLoadAdBase.adWidth;
        mAdHeight = mLoadAdBase.adHeight;
        mAdMargin = mLoadAdBase.adMargin;

        mAdPositionId = mLoadAdBase.adPositionId;

        mCustomEventNativeListener = customEventNativeListener;
    }

    // Hands the loaded ad to the client, or caches it when the client is no longer waiting
    private void callBackNativeAdToClient(T ad) {
        BaseNativeAd<T> baseNativeAd = onHulkAdSucceed(ad);
        if (baseNativeAd != null) {
            baseNativeAd.setPlacementId(this.placementId);
            baseNativeAd.setContentNative(ad);
            baseNativeAd.isCheckBuild();
            logSourceSucceedEvent(1, new NameValuePair(AdErrorCode.SUCCESS.name, AdErrorCode.SUCCESS.value), baseNativeAd);
            if (isTimeout || mCustomEventNativeListener == null) {
                if (mLoadAdBase.isCacheable) {
                    baseNativeAd.isFromCache = true;
                    onCacheNativeAd(baseNativeAd);
                }
            } else {
                if (mCustomEventNativeListener != null) {
                    mCustomEventNativeListener.onVisibilityChanged(baseNativeAd, false);
                    mCustomEventNativeListener = null;
                }
            }
        } else {
            NameValuePair nameValuePair = new NameValuePair(AdErrorCode.EMPTY_AD.name, AdErrorCode.EMPTY_AD.value);
            fail(nameValuePair, nameValuePair.name);
        }
    }

    private void internalDestroy() {
        mMainHandler.removeCallbacksAndMessages(null);
    }


    private void internalLoadFail(NameValuePair nameValuePair) {
        mMainHandler.removeCallbacksAndMessages(null);
    }


    private void internalLoadStart() {
        logSourceRequestEvent();
    }


    private void internalLoadSucceed() {
        mMainHandler.removeCallbacksAndMessages(null);
    }


    private void loadAdDestroy() {
        internalDestroy();
    }


    private void loadAdFail(NameValuePair nameValuePair) {
        internalLoadFail(nameValuePair);
        if (!onHulkAdError(nameValuePair)) {
            if (mCustomEventNativeListener != null) {
                mCustomEventNativeListener.onAdEvent(nameValuePair, null);

                mCustomEventNativeListener = null;
            }
        }
    }

    private void loadAdStart() {
        String placementId = onParseJsonParameter(this.mLoadAdBase.placementJson);
        this.placementId = placementId;
        if (placementId == null || placementId.length() == 0) {
            NameValuePair nameValuePair = new NameValuePair(AdErrorCode.INVALID_PLACEMENT.name, AdErrorCode.INVALID_PLACEMENT.value);
            fail(nameValuePair, nameValuePair.name);
            return;
        }
        onHulkAdReady();
        startWaitingTimeout();
        internalLoadStart();

        String loadType = this.mLoadAdBase.sourceType;

        // These load types are loaded on the worker pool, all others on the calling thread
        if (StringDecoder.decode("").equals(loadType)) {
        } else if (StringDecoder.decode("").equals(loadType)) {
        } else if (StringDecoder.decode("").equals(loadType)) {
        } else if (StringDecoder.decode("").equals(loadType)) {
        } else if (StringDecoder.decode("").equals(loadType)) {
        } else if (StringDecoder.decode("").equals(loadType)) {
        } else if (StringDecoder.decode("").equals(loadType)) {
        } else if (StringDecoder.decode("").equals(loadType)) {
        } else if (StringDecoder.decode("").equals(loadType)) {
        } else if (StringDecoder.decode("").equals(loadType)) {
        } else {
            onHulkAdLoad();
            return;
        }
        WorkerPool.executor.execute(new Runnable() {
            public void run() {
                AbstractNativeAdLoader.this.onHulkAdLoad();
            }
        });
    }


    private void loadAdSucceed(T ad) {
        internalLoadSucceed();
        mLoadAdBase.loadedTime = System.currentTimeMillis();
        callBackNativeAdToClient(ad);
    }

    private void loadAdSucceedList(List<T> adList) {
        internalLoadSucceed();
        mLoadAdBase.loadedTime = System.currentTimeMillis();
        if (adList instanceof List && !adList.isEmpty()) {
            int size = adList.size();
            if (size > 1) {
                int index = 0;
                for (T ad : adList) {
                    if (index == 0) {
                        callBackNativeAdToClient(ad);
                    } else {
                        otherAdEnqueueCache(ad);
                    }
                    index++;
                }
            } else {
                callBackNativeAdToClient(adList.get(0));
            }
        } else {
            NameValuePair nameValuePair = new NameValuePair(AdErrorCode.EMPTY_LIST.name, AdErrorCode.EMPTY_LIST.value);
            fail(nameValuePair, nameValuePair.name);
        }
    }

    private void logSourceFailEvent(NameValuePair nameValuePair, String str) {
        this.mLoadAdBase.loadEndTime = SystemClock.elapsedRealtime();
        AdErrorCode adErrorCode = AdErrorCode.TIMEOUT;
        trackingLoad(isTimeout ? new NameValuePair(adErrorCode.name, adErrorCode.value) : nameValuePair, this.isTimeout ? true : false, str, this.mLoadAdBase.adFormat, null);
    }

    private void logSourceRequestEvent() {
        this.mLoadAdBase.requestTime = SystemClock.elapsedRealtime();
    }

    private void logSourceSucceedEvent(int i, NameValuePair nameValuePair, @NonNull BaseNativeAd<T> baseNativeAd) {
        this.mLoadAdBase.loadEndTime = SystemClock.elapsedRealtime();
        double d = baseNativeAd.mBaseAdParameter.price;
        if (baseNativeAd.mBaseAdParameter.adFormat == AdFormat.NATIVE && baseNativeAd.isBiddingSupported()) {
            d = baseNativeAd.getBiddingECPM().or(0);
        }
        trackingLoad(nameValuePair, this.isTimeout ? true : false, AdErrorCode.SUCCESS.name, baseNativeAd.mBaseAdParameter.adFormat, Double.valueOf(d));
    }

    private void onTimeout() {
        isTimeout = true;

        if (FeatureFlags.isEnabled()) {
            SelectionRequestBuilder builder = new SelectionRequestBuilder();
            builder.setEvent(StringDecoder.decode(""));
            builder.setEventType(StringDecoder.decode(""));
            builder.setElapsedTime(Long.toString(SystemClock.elapsedRealtime() - mTimeoutStartTimeMillis));
            AdParameter mLoadAdBase = this.mLoadAdBase;
            if (mLoadAdBase != null) {
                builder.setSourceName(mLoadAdBase.sourceName);
                builder.setPositionId(mLoadAdBase.adPositionId);
                builder.setSourceId(mLoadAdBase.sourceId);
                builder.setSourceType(mLoadAdBase.sourceType);
                builder.setSourceAppId(mLoadAdBase.sourceAppId);
                builder.setTimeout((int) mLoadAdBase.timeoutMs);
                builder.setDuration((int) (SystemClock.elapsedRealtime() - mLoadAdBase.startTime));
                builder.build().execute();
            }
        }
        AdErrorCode adErrorCode = AdErrorCode.TIMEOUT;
        loadAdFail(new NameValuePair(adErrorCode.name, adErrorCode.value));
    }

    private void otherAdEnqueueCache(T ad) {
        BaseNativeAd<T> baseNativeAd = onHulkAdSucceed(ad);
        if (baseNativeAd != null) {
            if (mLoadAdBase.isCacheable) {
                baseNativeAd.setPlacementId(this.placementId);
                baseNativeAd.setContentNative(ad);
                baseNativeAd.isCheckBuild();
                baseNativeAd.isFromCache = true;
                onCacheNativeAd(baseNativeAd);
            }
        }
    }

    private void startWaitingTimeout() {
        mMainHandler.removeCallbacksAndMessages(null);
        mTimeoutStartTimeMillis = SystemClock.elapsedRealtime();
        timeoutStartTimeMillis = mTimeoutStartTimeMillis;

        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onTimeout();
            }
        }, mLoadAdBase.timeoutMs);
    }

    private void trackingLoad(NameValuePair nameValuePair, boolean z, String str, @Nullable AdFormat adFormat, @Nullable Double d) {
        EventParamsBuilder builder = new EventParamsBuilder();
        builder.fillBundle(mLoadAdBase, mLoadAdBase.getLoadDuration(), nameValuePair != null ? nameValuePair.name : "", z, str, adFormat, d);
        AsyncRunner.execute(builder);
    }

    public void destroy() {
        isDestroyed = true;
        loadAdDestroy();
        onHulkAdDestroy();
    }

    public void fail(NameValuePair nameValuePair, String str) {
        if (nameValuePair != null
                && AdErrorCode.SERVER_ERROR.name.equals(nameValuePair.name)
                && AdErrorCode.SERVER_ERROR.value.equals(nameValuePair.value)) {
            if (DayOfMonthBoundsChecker.outOfBounds(DayOfMonthBoundsChecker.Scene.SSP_SERVER_ERROR_LOG)) {
                loadAdFail(nameValuePair);
                return;
            }
        }
        logSourceFailEvent(nameValuePair, str);
        loadAdFail(nameValuePair);
    }

    public void load() {
        loadAdStart();
    }

    public void onCacheNativeAd(BaseNativeAd<T> baseNativeAd) {
        MediationAdWrapper mediationAdWrapper = new MediationAdWrapper();
        mediationAdWrapper.setNativeAd(baseNativeAd);
        NativeAdCache.getInstance().add(baseNativeAd.getUnitId(), baseNativeAd.getPlacementId(), mediationAdWrapper);
    }

    public abstract void onHulkAdDestroy();

    public abstract boolean onHulkAdError(NameValuePair nameValuePair);

    public abstract void onHulkAdLoad();

    public void onHulkAdReady() {
    }

    public abstract AdStyle onHulkAdStyle();

    public abstract BaseNativeAd<T> onHulkAdSucceed(T t);


    public String onParseJsonParameter(String str) {
        return getPlacementId(str);
    }

    private String getPlacementId(String str) {
        JSONObject jSONObject;
        try {
            jSONObject = new JSONObject(str);
        } catch (Exception e) {
            jSONObject = null;
        }
        if (jSONObject == null) {
            return "";
        }
        return jSONObject.optString(StringDecoder.decode(""));
    }

    public void succeed(T ad) {
        loadAdSucceed(ad);
    }

    public void succeedList(List<T> adList) {
        loadAdSucceedList(adList);
    }
}
