/*
 * Static helper whose bind takes a native-ad callback and a MediationAd.
 */
package app.ads.listener;

import adapter.loader.MediationAd;

public final class AdListenerUtil {
    public static void bind(NativeAdCallback listener, MediationAd adLoader) {
    }
}
