package ad.loader.base;

import app.ad.event.AdCallback;

/**
 * Declares no methods of its own, so concrete subclasses must implement the AdCallback methods.
 */
public abstract class BaseAdCallback implements AdCallback {
}
