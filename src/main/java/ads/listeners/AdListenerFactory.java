package ads.listeners;

import ad.interstitial.base.BaseInterstitialAd;
import ads.loader.base.BaseAdLoader;
import ad.nativead.BaseNativeAd;

/**
 * Factory for constructing ad listener chains based on ad type
 * and video behavior.
 */
public final class AdListenerFactory {

    /** Builds a video-aware dismissal listener, falling back to standard ad callback wrapper. */
    public static AdDismissedListener createDismissedListener(
            final BaseInterstitialAd ad,
            final FullAdListener listener) {
        if (ad.isVideoType()) {
            return new VideoAdWrapper(listener);
        }
        return new AdCallbackWrapper(listener);
    }

    /** Wraps the listener with video completion support when available. */
    public static FullAdListener createFullAdListener(
            final BaseAdLoader ad,
            final FullAdListener listener) {
        if (ad.isVideoCompletionCallbackSupported()) {
            return new VideoCompletionWrapper(listener);
        }
        return new ForwardingAdListener(listener);
    }

    /** Adapts a dismissed listener to the dismiss listener model. */
    public static DismissListener createDismissListener(
            final BaseNativeAd ad,
            final AdDismissedListener listener) {
        return new DismissAdapter(listener);
    }

    /** Creates a forwarding wrapper for ad completion events. */
    public static AdCompletionListener createCompletionListener(
            final BaseAdLoader ad,
            final DismissOnlyListener listener) {
        return new ForwardingFullScreenCallback(listener);
    }

    /** Converts completion listeners into dismiss-only listeners. */
    public static DismissOnlyListener createDismissOnlyListener(
            final BaseInterstitialAd ad,
            final AdCompletionListener listener) {
        return new ClickDismissForwarder(listener);
    }

    /** Adapts dismiss-only listeners to the dismiss listener model. */
    public static DismissListener createDismissOnlyAdapter(
            final BaseNativeAd ad,
            final DismissOnlyListener listener) {
        return new DismissOnlyAdapter(listener);
    }

    /** Basic forwarding fallback for complete ad lifecycle callbacks. */
    public static FullAdListener createForwardingCallback(
            final BaseAdLoader ad,
            final AdDismissedListener listener) {
        return new ForwardingAdCallback(listener);
    }
}
