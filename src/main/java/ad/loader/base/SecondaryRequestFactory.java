/*
 * Interstitial-style counterpart of the banner factory, pairing DeepLinkAdConfigAdapter filter
 * groups with an InterstitialAd2 result object. createHandler builds a SecondaryHandler per
 * request, which derives a fresh AdParameter from its base parameter plus an AdItem or Campaign.
 * findWrapper needs setInterstitialAd to have run first, since it reuses that stored instance.
 */
package ad.loader.base;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ad.event.MediationAdWrapper;
import app.ad.host.AdParameter;
import adapter.loader.DeepLinkAdConfigAdapter;
import adapter.loader.InterstitialAd2;
import ads.cache.AdCache;
import ads.cache.BannerAdCache;
import app.cache.model.AdItem;
import app.cache.model.Campaign;
import app.ad.core.style.AdStyle;

public class SecondaryRequestFactory extends BaseRequestFactory<DeepLinkAdConfigAdapter, InterstitialAd2> {

    /**
     * Shared result object; null until setInterstitialAd is called.
     */
    public InterstitialAd2 interstitialAd;

    public SecondaryRequestFactory(Context context, String config, DeepLinkAdConfigAdapter filterGroup) {
        super(context, config, filterGroup);
    }

    @Override
    public InterstitialAd2 findWrapper(MediationAdWrapper ad) {
        interstitialAd.setAd(ad);
        return interstitialAd;
    }

    public void setInterstitialAd(InterstitialAd2 ad) {
        interstitialAd = ad;
    }

    @Override
    public AdStyle createStyle() {
        return AdStyle.INTERSTITIAL;
    }

    @Override
    public BaseRequestHandler createHandler(Context context, DeepLinkAdConfigAdapter filterGroup, @NonNull AdParameter adParams) {
        // A new SecondaryHandler is created per call with the given context, filter group and base
        // parameters.
        return new SecondaryHandler(context, filterGroup, adParams);
    }

    @Override
    public void configure(AdParameter params, ads.model.AdItem option) {

    }

    public static class SecondaryHandler extends BaseRequestHandler<DeepLinkAdConfigAdapter> {

        public SecondaryHandler(Context context, DeepLinkAdConfigAdapter filterGroup, @NonNull AdParameter adParams) {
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
            // Memory-cache time is floored at 2000 ms: 300 becomes 2000, while 8000 stays 8000.
            target.memCacheMillis = Math.max(parameter.memCacheMillis, 2000L);
            target.wfKey = parameter.wfKey;
            target.title = ad.getLabel();
            target.action = ad.getExtra();
            target.adType = ad.getAdType();
            target.style = parameter.style;
            target.adId = ad.getAdUnitId();
            target.sourceAppId = ad.getFileName();
            target.adFormat = parameter.adFormat;
            target.fallbackStyle = getFallbackStyle();
            target.adNetworkName = parameter.adNetworkName;

            target.iconUrl = ad.getExtra();
            target.priority = ad.getPriority();
            target.adConfig = parameter.adConfig;
            // An absent optional title or description is passed on as null via orNull.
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
            target.title = campaign.getName();
            target.style = parameter.style;
            target.adId = campaign.getKey();
            target.sourceAppId = campaign.getLabel();
            target.fallbackStyle = getFallbackStyle();

            target.adNetworkName = parameter.adNetworkName;
            target.adConfig = parameter.adConfig;
            target.setErrorMessage(parameter.getAdTitleOptional().orNull());
            target.setAdDescription(parameter.getAdDescriptionOptional().orNull());
            return target;
        }

        @Override
        public AdCache<MediationAdWrapper> getCache() {
            return BannerAdCache.getInstance();
        }

        @Override
        public AdStyle getStyle() {
            return AdStyle.INTERSTITIAL;
        }

        /**
         * Null here, so fallbackStyle is null unless a subclass overrides it.
         */
        public AdStyle getFallbackStyle() {
            return null;
        }
    }
}
