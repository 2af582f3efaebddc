/*
 * Banner-style request factory linking AdRequest2 filter groups to a MediationAd result through
 * the BaseRequestFactory flow. createHandler builds a Handler2 per request, and Handler2 turns an
 * AdItem or Campaign into a fresh AdParameter by copying its base parameter and overlaying
 * source-specific fields. findWrapper needs setMediationAd to run first, because it reuses that
 * stored object.
 */
package ad.loader.base;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ad.event.MediationAdWrapper;
import app.ad.host.AdParameter;
import adapter.loader.AdRequest2;
import adapter.loader.MediationAd;
import ads.cache.AdCache;
import ads.cache.NativeAdCache;
import app.cache.model.AdItem;
import app.cache.model.Campaign;
import app.ad.core.style.AdStyle;

public class RequestFactory extends BaseRequestFactory<AdRequest2, MediationAd> {

    /**
     * Single result object handed back by findWrapper; null until setMediationAd runs.
     */
    public MediationAd mediationAd;

    public RequestFactory(Context context, String config, AdRequest2 filterGroup) {
        super(context, config, filterGroup);
    }

    @Override
    public MediationAd findWrapper(MediationAdWrapper ad) {
        mediationAd.setAd(ad);
        return mediationAd;
    }

    public void setMediationAd(MediationAd mediationAd) {
        this.mediationAd = mediationAd;
    }

    @Override
    public AdStyle createStyle() {
        return AdStyle.BANNER;
    }

    @Override
    public BaseRequestHandler createHandler(Context context, AdRequest2 filterGroup, @NonNull AdParameter adParams) {
        return new Handler2(context, filterGroup, adParams);
    }

    @Override
    public void configure(AdParameter params, ads.model.AdItem option) {

    }

    public static class Handler2 extends BaseRequestHandler<AdRequest2> {

        public Handler2(Context context, AdRequest2 filterGroup, @NonNull AdParameter adParams) {
            super(context, filterGroup, adParams);
        }

        @Override
        public AdParameter createParameter(AdItem ad) {
            AdParameter target = new AdParameter();
            target.source = parameter.source;
            target.adKey = parameter.adKey;
            target.adPositionId = parameter.adPositionId;
            target.adName = parameter.adName;
            target.category = parameter.category;
            target.timeoutMs = parameter.timeoutMs;
            // Enforces a floor of 2000 ms on the memory-cache window: a base value of 500 becomes
            // 2000, while 5000 is kept.
            target.memCacheMillis = Math.max(parameter.memCacheMillis, 2000L);
            target.wfKey = parameter.wfKey;
            target.style = parameter.style;
            target.adId = ad.getAdUnitId();
            target.title = ad.getLabel();
            target.action = ad.getExtra();
            target.adType = ad.getAdType();
            target.iconUrl = ad.getExtra();
            target.priority = ad.getPriority();
            target.sourceAppId = ad.getFileName();
            target.adFormat = parameter.adFormat;
            target.fallbackStyle = getFallbackStyle();

            // Parameters built here are always flagged cacheable and preloaded, whatever the base
            // parameter holds.
            target.isCacheable = true;
            target.isPreloaded = true;
            target.adConfig = parameter.adConfig;
            target.setErrorMessage(parameter.getAdTitleOptional().orNull());
            target.setAdDescription(parameter.getAdDescriptionOptional().orNull());
            return target;
        }

        @NonNull
        @Override
        public AdParameter createParameter(@NonNull Campaign campaign) {
            AdParameter target = new AdParameter();
            target.source = parameter.source;
            target.adKey = parameter.adKey;
            target.adPositionId = parameter.adPositionId;
            target.adName = parameter.adName;
            target.category = parameter.category;
            target.timeoutMs = parameter.timeoutMs;
            target.memCacheMillis = Math.max(parameter.memCacheMillis, 2000L);
            target.wfKey = parameter.wfKey;
            target.style = parameter.style;
            target.adId = campaign.getKey();
            target.title = campaign.getName();
            target.sourceAppId = campaign.getLabel();
            target.fallbackStyle = getFallbackStyle();

            target.isCacheable = true;
            target.isPreloaded = true;
            target.adConfig = parameter.adConfig;
            target.setErrorMessage(parameter.getAdTitleOptional().orNull());
            target.setAdDescription(parameter.getAdDescriptionOptional().orNull());
            return target;
        }

        @Override
        public AdCache<MediationAdWrapper> getCache() {
            return NativeAdCache.getInstance();
        }

        @Override
        public AdStyle getStyle() {
            return AdStyle.BANNER;
        }

        /**
         * Returns null here, so fallbackStyle stays null unless a subclass overrides this method.
         */
        public AdStyle getFallbackStyle() {
            return null;
        }
    }
}
