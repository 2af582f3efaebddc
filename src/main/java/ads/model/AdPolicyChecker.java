/*
 * Decides whether an ad item may be shown by matching it against per-ad-unit lists held in one
 * lazily created shared instance. isAllowed filters by ad type, then routes by style to a
 * mediation or interstitial lookup. Each lookup fetches the list keyed by the item's ad unit id
 * and seeks an entry whose type equals a decoded constant and whose placement id equals the item's
 * crop sub menu value. Both maps start empty, so every check returns false until callers fill
 * them.
 */
package ads.model;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ad.core.style.AdStyle;
import app.cache.model.AdItem;
import adapter.loader.InterstitialAd2;
import adapter.loader.MediationAd;
import app.camera.core.StringDecoder;

/**
 * Checks if ads are allowed or not
 */

public class AdPolicyChecker {

    static {
        StringDecoder.decode("MgNXMgEEPlY7JQQGSTAf");
    }

    public static volatile AdPolicyChecker instance;
    public Map<String, List<MediationAd>> mediationAds;
    public Map<String, List<InterstitialAd2>> interstitialAds;

    public AdPolicyChecker() {
        this.mediationAds = new HashMap<>();
        this.interstitialAds = new HashMap<>();
    }

    /**
     * Double-checked locking: the volatile field lets other threads see the fully built instance,
     * and the second null test stops two threads from each creating one.
     */
    public static AdPolicyChecker getInstance() {
        if (instance == null)
            synchronized (AdPolicyChecker.class) {
                if (instance == null) instance = new AdPolicyChecker();
            }

        return instance;
    }

    public final boolean checkMediation(AdItem adItem) {
        // An empty map, a missing key or an empty list all end in false.
        if (mediationAds.isEmpty()) return false;
        List<MediationAd> mediations = this.mediationAds.get(adItem.getAdUnitId());

        if (mediations != null && !mediations.isEmpty()) {
            for (MediationAd mediationAd : mediations) {
                if (mediationAd.getAdType().equals(StringDecoder.decode("EgcI"))
                    && mediationAd.getPlacementId().equals(adItem.getCropSubMenu()))
                    return true;
            }
        }
        return false;
    }

    public final boolean checkInterstitial(AdItem adItem) {
        if (interstitialAds.isEmpty()) return false;
        List<InterstitialAd2> mediations = this.interstitialAds.get(adItem.getAdUnitId());

        if (mediations != null && !mediations.isEmpty())
            for (InterstitialAd2 mediationAd : mediations)
                if (mediationAd.getAdType().equals(StringDecoder.decode("EgdL"))
                    && mediationAd.getPlacementId().equals(adItem.getCropSubMenu()))
                    return true;
        return false;
    }

    public boolean isAllowed(AdItem adItem) {
        // Type is checked before style, and any style other than the two handled also gives false.
        if (!isSupportedType(adItem.getAdType())) return false;
        if (adItem.getStyle() == AdStyle.MEDIATION) {
            return checkMediation(adItem);
        } else if (adItem.getStyle() == AdStyle.INTERSTITIAL) {
            return checkInterstitial(adItem);
        }
        return false;
    }

    public final boolean isSupportedType( @NonNull String adType) {
        // adType is the receiver of equals, so it must not be null.
        return adType.equals(StringDecoder.decode("MgNeOAIDI1chCBMZTTwZCAtVFAk=")) || adType.equals(StringDecoder.decode("MgNeOAIDOFwiDBMOeDE="));
    }
}
