/*
 * Loads deep-link style ads: the loader copies its settings into an AdParameter, hands it to a new
 * DeepLinkTask, wraps each mediation result in a NativeAdHolder and passes it to the current
 * listener. DeepLinkTask builds a separate AdParameter for each AdItem or Campaign it handles.
 * Each one merges request-wide fields from the task's own parameter with fields of that item.
 * Results are kept in the shared SplashAdCache, and both the loader and the task report
 * AdStyle.DEEP_LINK.
 */
package ad.loader.base;

import android.content.Context;

import androidx.annotation.NonNull;

import adapter.loader.AdConfigAdapter;
import app.ad.adapter.loader.NativeAdHolder;
import ads.cache.AdCache;
import ads.cache.SplashAdCache;
import app.ad.host.AdListener;
import app.ad.host.AdParameter;
import app.ad.event.MediationAdWrapper;
import app.cache.model.AdItem;
import app.cache.model.Campaign;
import app.ad.core.style.AdStyle;

/**
 * deepLink广告数据请求工作类 <p>
 */
public class DeepLinkLoader extends BaseRequestFactory<AdConfigAdapter, NativeAdHolder> {

    public DeepLinkLoader(Context context, String adId, AdConfigAdapter adRequest) {
        super(context, adId, adRequest);
    }

    @Override
    public boolean isBusy() {
        return super.isBusy();
    }

    /**
     * Builds a new holder on every call from the loader's context and the wrapper's nativeAd, so
     * holders are not reused; a null ad throws NullPointerException when nativeAd is read.
     */
    @Override
    public NativeAdHolder findWrapper(MediationAdWrapper ad) {
        return new NativeAdHolder(context, ad.nativeAd);
    }

    @Override
    public void notifyReady(NativeAdHolder holder, boolean fromCache) {
        // Reads mAdListener once into a local so the null check and the call use the same
        // reference; when it is null, the ready event is dropped.
        AdListener listener = mAdListener;
        if (listener != null) {
            listener.onAdReady(holder, fromCache);
        }
    }

    /**
     * Matches getStyle and getAdStyle in DeepLinkTask, so the factory and its handler report the
     * same style.
     */
    @Override
    public AdStyle createStyle() {
        return AdStyle.DEEP_LINK;
    }

    @Override
    public void configure(AdParameter params, ads.model.AdItem option) {
        // Copies loader settings from mAdOption into params so that DeepLinkTask can pass them on
        // to each per-item request.
        params.deepLinkSupported = mAdOption.isSupportDeepLink();
        params.retryCount = mAdOption.getOffset();
        params.timeoutMs = mAdOption.getExpireTime();
        params.sourceId = mAdOption.getPlacementId();
        params.adCount = mAdOption.getAdCount();
        params.loaderType = mAdOption.getIndex();
        params.cacheExpireMs = mAdOption.getLoadTime();
    }

    /**
     * Each call returns a new task; config and params are passed through unchanged, so the task
     * sees whatever configure wrote into params.
     */
    @Override
    public BaseRequestHandler<AdConfigAdapter> createHandler(Context context, AdConfigAdapter config, @NonNull AdParameter params) {
        return new DeepLinkTask(context, config, params);
    }

    public static class DeepLinkTask extends BaseRequestHandler<AdConfigAdapter> {

        public DeepLinkTask(Context context, AdConfigAdapter conf, @NonNull AdParameter requester) {
            super(context, conf, requester);
        }

        public AdStyle getStyle() {
            return AdStyle.DEEP_LINK;
        }

        /**
         * Builds one request per AdItem: request-wide fields such as position id, format, timeouts
         * and custom data come from the task's parameter, and title, priority, extra, timestamp,
         * file name and cache key come from response.
         */
        @Override
        public AdParameter createParameter(AdItem response) {
            AdParameter request = new AdParameter();
            request.adPositionId = parameter.adPositionId;
            request.adConfig = parameter.adConfig;
            request.adFormat = parameter.adFormat;
            request.number = parameter.number;
            request.wfKey = parameter.wfKey;
            request.deepLinkSupported = parameter.deepLinkSupported;
            request.retryCount = parameter.retryCount;
            request.timeoutMs = parameter.timeoutMs;
            // Math.max enforces a 2000 ms minimum: a parameter value of 500 gives 2000, while 5000
            // stays 5000.
            request.memCacheMillis = Math.max(parameter.memCacheMillis,2000L);
            request.offerId = parameter.offerId;

            request.adName = parameter.adName;
            request.title = response.getLabel();
            // The item's priority is written both to priority and to position, and its extra value
            // to both iconUrl and extra.
            request.priority = response.getPriority();
            request.iconUrl = response.getExtra();
            request.extra = response.getExtra();
            request.position = response.getPriority();
            request.timeDifference = response.getTimestamp();
            request.sourceAppId = response.getFileName();
            request.cacheKey = response.getComboDataHolder();
            request.style = getStyle();
            request.requestTag = parameter.requestTag;
            request.style = getStyle();
            request.sourceId = parameter.sourceId;
            request.adCount = parameter.adCount;
            request.loaderType = parameter.loaderType;
            request.cacheExpireMs = parameter.cacheExpireMs;
            request.customData = parameter.customData;
            // The sourceId field was already assigned above; setSourceId then applies the optional
            // value from parameter, and orNull turns an absent value into null.
            String sourceId = parameter.getSourceId().orNull();
            request.setSourceId(sourceId);
            // The description is copied through the same optional accessor, so an absent
            // description is passed as null.
            request.setAdDescription(parameter.getAdDescriptionOptional().orNull());
            return request;
        }

        @Override
        @NonNull
        public AdParameter createParameter(@NonNull Campaign item) {
            // Campaign variant of createParameter: the campaign name is used as the title, and weight,
            // icon, extra, index and cacheKey are left at whatever AdParameter sets by default.
            AdParameter request = new AdParameter();
            request.adPositionId = parameter.adPositionId;
            request.adConfig = parameter.adConfig;
            request.adFormat = parameter.adFormat;
            request.number = parameter.number;
            request.wfKey = parameter.wfKey;
            request.deepLinkSupported = parameter.deepLinkSupported;
            request.retryCount = parameter.retryCount;
            request.timeoutMs = parameter.timeoutMs;
            // Same 2000 ms floor as the AdItem variant, so both paths cache for at least two seconds.
            request.memCacheMillis = Math.max(parameter.memCacheMillis,2000L);
            request.offerId = parameter.offerId;

            request.adName = parameter.adName;
            request.title = item.getName();
            // The campaign's start time fills timeDifference, and its label fills sourceAppId,
            // where the AdItem variant uses the file name.
            request.timeDifference = item.getStartTime();
            request.sourceAppId = item.getLabel();
            request.style = getStyle();
            request.requestTag = parameter.requestTag;
            request.style = getStyle();
            request.sourceId = parameter.sourceId;
            request.adCount = parameter.adCount;
            request.loaderType = parameter.loaderType;
            request.cacheExpireMs = parameter.cacheExpireMs;
            request.customData = parameter.customData;
            String sourceId = parameter.getSourceId().orNull();
            request.setSourceId(sourceId);
            request.setAdDescription(parameter.getAdDescriptionOptional().orNull());
            return request;
        }


        /**
         * Returns the process-wide singleton, so deep-link results share one store with any other
         * code that calls SplashAdCache.getInstance().
         */
        @Override
        public AdCache<MediationAdWrapper> getCache() {
            return SplashAdCache.getInstance();
        }

        /**
         * Returns the same style as getStyle.
         */
        public AdStyle getAdStyle() {
            return AdStyle.DEEP_LINK;
        }
    }

}
