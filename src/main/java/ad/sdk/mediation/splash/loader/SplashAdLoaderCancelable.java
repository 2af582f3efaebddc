package ad.sdk.mediation.splash.loader;

/**
 * A splash ad request in flight that its caller can cancel.
 */
public interface SplashAdLoaderCancelable {

    Companion Companion = new Companion();

    void cancel();

    final class Companion {

        /** Stands for a request that has not started yet: there is nothing to cancel. */
        private static final SplashAdLoaderCancelable EMPTY = () -> {
        };

        public SplashAdLoaderCancelable getEmpty() {
            return EMPTY;
        }
    }
}
