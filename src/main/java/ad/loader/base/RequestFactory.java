package ad.loader.base;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ads.sdk.ad.AdResult;
import app.ad.event.MediationAdWrapper;
import app.ad.host.AdParameter;
import app.ads.sdk.ad.host.Layer;
import app.ads.sdk.adapter.FilterGroup;
import adapter.loader.MediationAd;
import ads.cache.AdCache;
import ads.cache.NativeAdCache;
import app.ads.sdk.loader.model.AdItem;
import app.cache.model.Campaign;
import app.ad.core.style.AdStyle;

/**
 * Builds banner requests and hands loaded ads to one shared MediationAd.
 */
public class RequestFactory extends BaseRequestFactory<FilterGroup, MediationAd> {

    public MediationAd mediationAd;

    public RequestFactory(Context context, String config, FilterGroup filterGroup) {
        super(context, config, filterGroup);
    }

    @Override
    public MediationAd attach(MediationAdWrapper ad) {
        // Call setMediationAd before any attach; until then the field is null and this line throws
        // NullPointerException. Every attached ad goes into the same instance, so a later attach
        // replaces an earlier one.
        mediationAd.setAd(ad);
        return mediationAd;
    }

    public void setMediationAd(MediationAd mediationAd) {
        this.mediationAd = mediationAd;
    }

    @Override
    public AdStyle getStyle() {
        return AdStyle.BANNER;
    }

    @Override
    public BaseRequestHandler createHandler(Context context, FilterGroup filterGroup, @NonNull AdParameter adParams) {
        return new Handler2(context, filterGroup, adParams);
    }

    @Override
    public void onResult(AdParameter params, AdResult ad) {

    }

    public static class Handler2 extends BaseRequestHandler<FilterGroup> {

        public Handler2(Context context, FilterGroup filterGroup, @NonNull AdParameter adParams) {
            super(context, filterGroup, adParams);
        }

        @Override
        public AdParameter createParameter(AdItem ad) {
            // Builds a child Layer from the handler's own parameter, then overlays the fields
            // carried by the single AdItem.
            Layer target = new Layer();
            target.source = parameter.source;
            target.key = parameter.key;
            target.parent = parameter.parent;
            target.ad = parameter.ad;
            target.category = parameter.category;
            target.timeout = parameter.timeout;
            // Sets a floor on the interval of 2000 whatever the incoming value: 500 becomes 2000,
            // while 3000 stays 3000.
            target.interval = Math.max(parameter.interval, 2000L);
            target.mediationAd = parameter.mediationAd;
            target.style = parameter.style;
            target.adId = ad.getAdId();
            target.adTitle = ad.getTitle();
            target.callToAction = ad.getCta();
            target.adType = ad.getAdType();
            target.iconUrl = ad.getCta();
            target.priority = ad.getPriority();
            target.appId = ad.getSourceAppId();
            target.adFormat = ad.getAdFormat();
            // This is always null here, because getFallbackStyle returns null unless a subclass
            // overrides it.
            target.fallbackStyle = getFallbackStyle();

            // Layers built from an AdItem are always marked for caching and preloading. The
            // Campaign overload below does the same.
            target.cache = true;
            target.preload = true;
            target.options = parameter.options;
            // Optional values that are absent are passed on as null rather than left unset.
            target.setErrorMessage(parameter.getTitleOptional().orNull());
            target.setDescription(parameter.getAdDescriptionOptional().orNull());
            return target;
        }

        @NonNull
        @Override
        public AdParameter createParameter(@NonNull Campaign campaign) {
            // Same copy as the AdItem overload. A Campaign supplies only the id, name and label,
            // so the call-to-action, type, icon, priority and format keep their Layer defaults.
            Layer target = new Layer();
            target.source = parameter.source;
            target.key = parameter.key;
            target.parent = parameter.parent;
            target.ad = parameter.ad;
            target.category = parameter.category;
            target.timeout = parameter.timeout;
            // Uses the same 2000 floor as the AdItem overload.
            target.interval = Math.max(parameter.interval, 2000L);
            target.mediationAd = parameter.mediationAd;
            target.style = parameter.style;
            target.adId = campaign.getCampaignId();
            target.adTitle = campaign.getName();
            target.appId = campaign.getLabel();
            target.fallbackStyle = getFallbackStyle();

            target.cache = true;
            target.preload = true;
            target.options = parameter.options;
            target.setErrorMessage(parameter.getTitleOptional().orNull());
            target.setDescription(parameter.getAdDescriptionOptional().orNull());
            return target;
        }

        @Override
        public AdCache<MediationAdWrapper> getCache() {
            // Every handler from this factory shares the single NativeAdCache instance.
            return NativeAdCache.getInstance();
        }

        @Override
        public AdStyle getStyle() {
            return AdStyle.BANNER;
        }

        public AdStyle getFallbackStyle() {
            return null;
        }
    }
}
