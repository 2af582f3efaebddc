/*
 * Interstitial load callback that adds a two-argument onAdLoaded and an onAdResult giving the
 * loaded ad and its cache flag.
 */
package ad.interstitial.base;

import app.ad.host.AdLoadCallback;
import app.ad.util.NameValuePair;
import app.cache.model.AdItem;

/**
 * 广告加载回调
 */
public interface AdInteractionListener extends AdLoadCallback<BaseInterstitialAd> {
	void onAdLoaded(NameValuePair prefs, AdItem config) ;

	/**
	 * 广告加载完成后的回调
	 */
	void onAdResult(BaseInterstitialAd objectAgent, boolean cache);
}
