/*
 * Lazily creates one shared instance with double-checked locking on a volatile field. It forwards
 * both lookups to the AdConfig held by RewardAdHelper, fetched again on every call.
 */
package app.sdk.ads.core.ad.proxy;

import ads.cache2.RewardAdHelper;

public class AdConfigProxy {
	public static volatile AdConfigProxy instance;

	public static AdConfigProxy getInstance() {
		if (instance == null) {
			synchronized (AdConfigProxy.class) {
				if (instance == null) {
					instance = new AdConfigProxy();
				}
			}
		}
		return instance;
	}

	public String getRemoteValue(String key) {
		return RewardAdHelper.getInstance()
				.getAdConfig().getRemoteValue(key);
	}

	public String getLocalValue(String key) {
		return RewardAdHelper.getInstance()
				.getAdConfig().getLocalValue(key);
	}
}
