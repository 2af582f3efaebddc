package ad.loader.base;

import android.content.Context;

import androidx.annotation.NonNull;

import adapter.loader.AdConfigAdapter;
import app.ad.adapter.loader.NativeAdHolder;
import ads.cache.AdCache;
import ads.cache.SplashAdCache;
import ad.mediation.core.host.AdSource;
import app.ad.host.AdListener;
import app.ad.host.AdParameter;
import app.ad.event.MediationAdWrapper;
import ad.mediation.core.loader.model.AdItem;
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
    public boolean isReady() {
        return super.isReady();
    }

    @Override
    public NativeAdHolder createHolder(MediationAdWrapper ad) {
        return new NativeAdHolder(context, ad.title);
    }

    @Override
    public void onAdReady(NativeAdHolder holder, boolean fromCache) {
        // Reads comboDataHolder once into a local so the null check and the call use the same
        // reference; when it is null, the ready event is dropped.
        AdListener listener = comboDataHolder;
        if (listener != null) {
            listener.onAdReady(holder, fromCache);
        }
    }

    @Override
    public AdStyle getAdStyle() {
        return AdStyle.DEEP_LINK;
    }

    @Override
    public void fillParams(AdParameter params, AdSource ad) {
        // Copies loader settings from adConfig into params so that DeepLinkTask can pass them on
        // to each per-item request.
        params.deepLinkSupported = adConfig.isSupportDeepLink();
        params.retryCount = adConfig.getRetryCount();
        params.timeoutMs = adConfig.getTimeoutMs();
        params.sourceId = adConfig.getSourceId();
        params.adCount = adConfig.getFillCount();
        params.loaderType = adConfig.getLoaderType();
        params.cacheExpireMs = adConfig.getCacheMs();
    }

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

        @Override
        public AdParameter createParams(AdItem response) {
            // Builds one request per AdItem: shared settings are copied from the parent params and
            // item-specific fields come from the response, so the parent params are only read,
            // never changed.
            AdParameter request = new AdParameter();
            request.adPositionId = params.adPositionId;
            request.adConfig = params.adConfig;
            request.sdkFrames = params.sdkFrames;
            request.number = params.number;
            request.wfKey = params.wfKey;
            request.deepLinkSupported = params.deepLinkSupported;
            request.retryCount = params.retryCount;
            request.timeoutMs = params.timeoutMs;
            // The 2000 ms floor applies to every per-item request, so a smaller or zero
            // memCacheMillis from the parent params becomes 2000, while a larger one passes
            // through unchanged.
            request.memCacheMillis = Math.max(params.memCacheMillis,2000L);
            request.offerId = params.offerId;

            request.adName = params.adName;
            request.title = response.getTitle();
            request.priority = response.getPriority();
            request.iconUrl = response.getIconUrl();
            request.extra = response.getExtra();
            request.position = response.getPriority();
            request.timeDifference = response.getStartTime();
            request.sourceAppId = response.getSourceAppId();
            request.cacheKey = response.getCacheKey();
            request.style = getStyle();
            request.requestTag = params.requestTag;
            // adTurnType is assigned twice with the same getStyle() result, so removing either
            // assignment leaves the outcome unchanged.
            request.style = getStyle();
            request.sourceId = params.sourceId;
            request.adCount = params.adCount;
            request.loaderType = params.loaderType;
            request.cacheExpireMs = params.cacheExpireMs;
            request.customData = params.customData;
            // orNull turns an absent source id into null, which is then set on the request as
            // null.
            String sourceId = (String) params.getSourceId().orNull();
            request.setSourceId(sourceId);
            request.setAdDescription((String) params.getAdDescriptionOptional().orNull());
            return request;
        }

        @Override
        @NonNull
        public AdParameter createCampaignParams(@NonNull Campaign item) {
            // Campaign variant of createParams: the campaign id is used as the title, and weight,
            // icon, extra, index and cacheKey are left at whatever AdParameter sets by default.
            AdParameter request = new AdParameter();
            request.adPositionId = params.adPositionId;
            request.adConfig = params.adConfig;
            request.sdkFrames = params.sdkFrames;
            request.number = params.number;
            request.wfKey = params.wfKey;
            request.deepLinkSupported = params.deepLinkSupported;
            request.retryCount = params.retryCount;
            request.timeoutMs = params.timeoutMs;
            // Same 2000 ms floor as createParams, so both paths cache for at least two seconds.
            request.memCacheMillis = Math.max(params.memCacheMillis,2000L);
            request.offerId = params.offerId;

            request.adName = params.adName;
            request.title = item.getId();
            request.timeDifference = item.getStartTime();
            request.sourceAppId = item.getSourceAppId();
            request.style = getStyle();
            request.requestTag = params.requestTag;
            request.style = getStyle();
            request.sourceId = params.sourceId;
            request.adCount = params.adCount;
            request.loaderType = params.loaderType;
            request.cacheExpireMs = params.cacheExpireMs;
            request.customData = params.customData;
            String sourceId = (String) params.getSourceId().orNull();
            request.setSourceId(sourceId);
            request.setAdDescription((String) params.getAdDescriptionOptional().orNull());
            return request;
        }


        @Override
        public AdCache<MediationAdWrapper> getCache() {
            // DeepLink results go into the shared SplashAdCache singleton rather than a cache of
            // their own.
            return SplashAdCache.getInstance();
        }

        @Override
        public AdStyle getAdStyle() {
            return AdStyle.DEEP_LINK;
        }
    }

}
