/*
 * Load callback for BaseAdLoader that adds notices for a loaded ad item and for a load result with
 * a finish flag.
 */
package ads.loader.base;

import app.ad.host.AdLoadCallback;
import app.ad.util.NameValuePair;
import app.cache.model.AdItem;

public interface AdStateListener
        extends AdLoadCallback<BaseAdLoader> {
    void onAdLoaded(NameValuePair pair, AdItem adWrapper);

    void onLoadResult(BaseAdLoader adLoader, boolean finish);
}
