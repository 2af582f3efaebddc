package ad.loader.base;

import app.ad.event.MediationAdWrapper;
import app.ad.util.NameValuePair;
import app.cache.model.AdItem;

/** Hears what a request handler's load brings: a loaded ad, a click, an error (terminal or not). */
public abstract class AbstractRequest {

    public abstract void onLoaded(MediationAdWrapper wrapper, boolean immediately);

    public abstract void onClick(AdItem item);

    public abstract void onError(NameValuePair code, AdItem item, boolean terminal);
}
