/*
 * Runs a waterfall load for one request factory. dispatch first polls getCache() for the
 * parameter's unit; on a miss, loadNext walks the response's campaigns in order, builds each
 * request with createParameter(Campaign) and hands it to AdapterFactory. busy stays set for the
 * whole walk, so a dispatch during a walk is ignored. Every result goes to callback, which
 * setCallback must supply before dispatch.
 */
package ad.loader.base;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

import ads.cache.AdCache;
import app.ad.event.AdCallback;
import app.ad.event.MediationAdWrapper;
import app.ad.host.AdParameter;
import app.ad.loader.AdapterFactory;
import app.ad.util.AdErrorCode;
import app.ad.util.NameValuePair;
import app.cache.model.AdItem;
import app.cache.model.Campaign;
import app.cache.model.ResponseCache;
import app.ad.core.style.AdStyle;

/**
 * Loads the ad of a request factory from the response that its tokens brought: an ad still in the
 * cache first, else the response's campaigns one after another (a waterfall) until one fills.
 */
public abstract class BaseRequestHandler<Option> {

    public final Context context;
    public final Option option;
    /** The factory's parameter; each campaign's request is built from it. */
    @NonNull
    public final AdParameter parameter;
    /**
     * dispatch and loadNext call this without a null check, so it must be set before the first
     * dispatch.
     */
    public AbstractRequest callback;
    /**
     * Set from the start of a campaign walk until it fills or runs out of campaigns; a cache hit
     * never sets it.
     */
    public boolean busy;

    public BaseRequestHandler(Context context, Option option, @NonNull AdParameter parameter) {
        this.context = context;
        this.option = option;
        this.parameter = parameter;
    }

    public abstract AdParameter createParameter(AdItem ad);

    @NonNull
    public abstract AdParameter createParameter(@NonNull Campaign campaign);

    public abstract AdCache<MediationAdWrapper> getCache();

    public abstract AdStyle getStyle();

    public boolean isBusy() {
        return busy;
    }

    public void setCallback(AbstractRequest callback) {
        this.callback = callback;
    }

    /** Nothing is loaded once the factory is stopped. */
    public void dispatch(ResponseCache response, boolean stopped) {
        if (stopped || busy) {
            return;
        }
        // A cache hit is reported with immediately set to true, and no campaign is requested.
        MediationAdWrapper cached = getCache().pollAd(parameter.adUnitId, 0);
        if (cached != null) {
            callback.onLoaded(cached, true);
            return;
        }
        // A response without campaigns becomes an empty list, so loadNext reports NO_FILL at once.
        List<Campaign> campaigns = response.getCampaignsOptional().or(Collections.<Campaign>emptyList());
        busy = true;
        loadNext(campaigns, 0);
    }

    void loadNext(final List<Campaign> campaigns, final int index) {
        // For example, with three campaigns that all fail, there are three non-terminal onError
        // calls, then index 3 ends the walk with a terminal NO_FILL (item null) and clears busy.
        if (index >= campaigns.size()) {
            busy = false;
            callback.onError(new NameValuePair(AdErrorCode.NO_FILL.code, AdErrorCode.NO_FILL.message), null, true);
            return;
        }
        AdParameter request = createParameter(campaigns.get(index));
        AdapterFactory.create(context, request, new AdCallback() {
            @Override
            public void onAdShown(MediationAdWrapper wrapper, boolean cache) {
                // busy is cleared before the callback runs, so a dispatch made from inside
                // onLoaded can start a new walk.
                busy = false;
                callback.onLoaded(wrapper, false);
            }

            @Override
            public void onAdLoaded(NameValuePair error, AdItem item, boolean cache) {
                // Each failed campaign is reported as non-terminal, and the walk moves on to the
                // next one from inside the adapter's callback.
                callback.onError(error, item, false);
                loadNext(campaigns, index + 1);
            }

            @Override
            public void onAdCached(AdItem item) {
            }
        });
    }
}
