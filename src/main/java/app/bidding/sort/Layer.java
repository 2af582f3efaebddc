package app.bidding.sort;

import android.content.Context;

import androidx.annotation.NonNull;

import org.lorvaria.mediation.bidding.BiddingPlatform;

import app.ad.event.AdCallback;
import app.ad.event.MediationAdWrapper;
import app.ad.host.AdFormat;
import app.ad.host.AdParameter;
import app.ad.util.NameValuePair;
import app.cache.model.AdItem;
import app.cache.model.Campaign;
import app.ad.loader.AdapterFactory;
import app.cache.util.TaskJoiner;

/**
 * <p>Bidding-group layer that loads the ad of one campaign and reports the outcome to the joiner callback.</p>
 */
public class Layer implements TaskJoiner.Joinable<BiddingResult.BidResultItem, BiddingResult.Defaults> {

    public final @NonNull Context context;
    public final @NonNull Campaign campaign;
    public final @NonNull AdConfig adConfig;
    public final int priority;

    public Layer(@NonNull final Context		  context,
		         @NonNull final AdConfig	  adConfig,
		  @NonNull final Campaign	  campaign,
		  final int						  priority) {
        this.context = context;
        this.adConfig = adConfig;
        this.campaign = campaign;
        this.priority = priority;
    }

    @Override public int getPriority() {
        return campaign.getCount();
    }

    @Override public @NonNull TaskJoiner.Joinable<? extends BiddingResult.BidResultItem, ? extends BiddingResult.Defaults> copy() {
        return new Layer(this.context, this.adConfig, this.campaign, this.priority);
    }

    @Override public void load(@NonNull final TaskJoiner.Callback<? super BiddingResult.BidResultItem, ? super BiddingResult.Defaults> callback,
                               boolean isReqBackFill) {

        final AdParameter adParameter = adConfig.create(campaign);
        adParameter.isCacheable = false;
        if ( adParameter.strategy == null ) {
            adParameter.strategy = campaign.getStrategy();
        }
        adParameter.adFormat = AdFormat.BIDDING;
        final String layerName = adParameter.name;
        final String layerPlacementId = campaign.getPlacementId();
        final String layerRequestId = campaign.getRequestId();
        final String layerZone = campaign.getZone();

        AdapterFactory.loadAd(context, adParameter, new AdCallback() {
            @Override public void onAdLoaded(MediationAdWrapper ad, boolean preload) {
                final BiddingResult.BidResultItem item = new BiddingResult.BidResultItem(ad, preload, BiddingPlatform.From.BIDDING_GROUP, priorityOf(Layer.this));
                callback.onSuccess(Layer.this, item);
            }

            @Override public void onAdFailed(NameValuePair error, AdItem item, boolean preload) {
                final BiddingResult.Defaults defaults = new BiddingResult.Defaults(error, item, preload, BiddingPlatform.From.BIDDING_GROUP, priorityOf(Layer.this));
                defaults.setLayerName(layerName);
                defaults.setPlacementId(layerPlacementId);
                defaults.setRequestId(layerRequestId);
                defaults.setZone(layerZone);
                callback.onFailure(Layer.this, defaults);
            }

            @Override public void onAdClicked(AdItem item) {}
        });
    }

    public static int priorityOf(@NonNull final Layer adTrove) {
        return adTrove.priority;
    }

    /**
     * <p>factory for create a new {@link AdParameter}</p>
     */
    public interface AdConfig {
        @NonNull AdParameter create(@NonNull Campaign trove);
    }
}
