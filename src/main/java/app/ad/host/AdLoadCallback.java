package app.ad.host;

import app.ad.util.NameValuePair;
import app.cache.model.AdItem;

public interface AdLoadCallback<Ad extends BaseAd> {

    void onAdLoaded(NameValuePair errorDetail, AdItem adItem,
                    boolean isCache);
}
