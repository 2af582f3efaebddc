package app.ad.host;

import app.ad.util.NameValuePair;
import app.cache.model.AdItem;

public interface AdListener<T extends AdSourceBase> {

    void onAdReady(T source, boolean isCache);

    void onAdFailed(NameValuePair errorDetail, AdItem adItem);

    void onAdStart(AdItem adItem);
}
