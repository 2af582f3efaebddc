package ad.loader.base;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ads.sdk.ad.AdResult;
import app.ad.event.MediationAdWrapper;
import app.ad.host.AdParameter;
import app.ads.sdk.ad.host.Layer;
import adapter.loader.DeepLinkAdConfigAdapter;
import adapter.loader.InterstitialAd2;
import ads.cache.AdCache;
import ads.cache.BannerAdCache;
import app.ads.sdk.loader.model.AdItem;
import app.cache.model.Campaign;
import app.ad.core.style.AdStyle;

/**
 * Builds interstitial requests configured by a DeepLinkAdConfigAdapter.
 */
public class SecondaryRequestFactory extends BaseRequestFactory<DeepLinkAdConfigAdapter, InterstitialAd2> {

    public InterstitialAd2 interstitialAd;

    public SecondaryRequestFactory(Context context, String config, DeepLinkAdConfigAdapter filterGroup) {
        super(context, config, filterGroup);
    }

    @Override
    public InterstitialAd2 attach(MediationAdWrapper ad) {
        // Call setInterstitialAd before any attach; until then the field is null and this line
        // throws NullPointerException. Each attach replaces the ad held by the same instance.
        interstitialAd.setAd(ad);
        return interstitialAd;
    }

    public void setInterstitialAd(InterstitialAd2 ad) {
        interstitialAd = ad;
    }

    @Override
    public AdStyle getStyle() {
        return AdStyle.INTERSTITIAL;
    }

    @Override
    public BaseRequestHandler createHandler(Context context, DeepLinkAdConfigAdapter filterGroup, @NonNull AdParameter adParams) {
        return new SecondaryHandler(context, filterGroup, adParams);
    }

    @Override
    public void onResult(AdParameter params, AdResult ad) {

    }

    public static class SecondaryHandler extends BaseRequestHandler<DeepLinkAdConfigAdapter> {

        public SecondaryHandler(Context context, DeepLinkAdConfigAdapter filterGroup, @NonNull AdParameter adParams) {
            super(context, filterGroup, adParams);
        }

        @Override
        public AdParameter createParameter(AdItem ad) {
            Layer target = new Layer();
            target.source = parameter.source;
            target.key = parameter.key;
            target.parent = parameter.parent;
            target.ad = parameter.ad;
            target.category = parameter.category;
            target.timeout = parameter.timeout;
            // Raises a short interval to at least 2000: 500 becomes 2000, and 2500 is kept.
            target.interval = Math.max(parameter.interval, 2000L);
            target.mediationAd = parameter.mediationAd;
            target.adTitle = ad.getTitle();
            target.callToAction = ad.getCta();
            target.adType = ad.getAdType();
            target.style = parameter.style;
            target.adId = ad.getAdId();
            target.appId = ad.getSourceAppId();
            target.adFormat = ad.getAdFormat();
            // Always null here unless a subclass overrides getFallbackStyle.
            target.fallbackStyle = getFallbackStyle();
            // Unlike RequestFactory's handler, this one copies network from the parent. It also
            // leaves cache and preload at their Layer defaults instead of setting them to true.
            target.network = parameter.network;

            target.iconUrl = ad.getCta();
            target.priority = ad.getPriority();
            target.options = parameter.options;
            target.setErrorMessage(parameter.getTitleOptional().orNull());
            target.setDescription(parameter.getAdDescriptionOptional().orNull());
            return target;
        }

        @NonNull
        @Override
        public AdParameter createParameter(@NonNull Campaign campaign) {
            // Campaign fields fill only the id, title and appId. The remaining ad fields stay at
            // their Layer defaults.
            Layer target = new Layer();
            target.source = parameter.source;
            target.key = parameter.key;
            target.parent = parameter.parent;
            target.ad = parameter.ad;
            target.category = parameter.category;
            target.timeout = parameter.timeout;
            // Applies the same 2000 interval floor as the AdItem overload.
            target.interval = Math.max(parameter.interval, 2000L);
            target.mediationAd = parameter.mediationAd;
            target.adTitle = campaign.getName();
            target.style = parameter.style;
            target.adId = campaign.getCampaignId();
            target.appId = campaign.getLabel();
            target.fallbackStyle = getFallbackStyle();

            target.network = parameter.network;
            target.options = parameter.options;
            target.setErrorMessage(parameter.getTitleOptional().orNull());
            target.setDescription(parameter.getAdDescriptionOptional().orNull());
            return target;
        }

        @Override
        public AdCache<MediationAdWrapper> getCache() {
            // This interstitial handler reads from and writes to the shared BannerAdCache
            // instance.
            return BannerAdCache.getInstance();
        }

        @Override
        public AdStyle getStyle() {
            return AdStyle.INTERSTITIAL;
        }

        public AdStyle getFallbackStyle() {
            return null;
        }
    }
}
