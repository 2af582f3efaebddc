/*
 * Load callback for native ads that also reports visibility changes of an ad and ad events with
 * experiment info.
 */
package ad.nativead;

import app.ad.host.AdLoadCallback;
import app.ad.util.NameValuePair;
import app.cache.model.AdItem;

public interface NativeAdListener extends AdLoadCallback<BaseNativeAd> {
    void onVisibilityChanged(BaseNativeAd ad, boolean visible);

	void onAdEvent(NameValuePair experimentInfo, AdItem adItem);
}
