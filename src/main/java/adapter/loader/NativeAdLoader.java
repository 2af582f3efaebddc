package adapter.loader;

import android.content.Context;

import ad.loader.base.DeepLinkLoader;
import ads.listeners.ExecutableRequestProvider;

/**
 * Loads the native ads of one unit: load names the listener, start sends the request, and the
 * listener hears each ad as a NativeAdHolder or the failure.
 */
public class NativeAdLoader {

    public DeepLinkLoader requestFactory;

    /** The source id is not needed to request native ads. */
    public NativeAdLoader(Context context, String unitId, String sourceId, AdConfigAdapter config) {
        this(context, unitId, config);
    }

    public NativeAdLoader(Context context, String unitId, AdConfigAdapter config) {
        requestFactory = new DeepLinkLoader(context.getApplicationContext(), unitId, config);
    }

    public void load(ExecutableRequestProvider listener) {
        requestFactory.setListener(listener);
    }

    public void start() {
        requestFactory.refresh();
    }

    public boolean isLoading() {
        return requestFactory.isBusy();
    }
}
