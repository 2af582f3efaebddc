package app.ads.mediation.loader.util;

/**
 * A handle that withdraws work still pending, such as a callback waiting for the ad SDK's config.
 */
public interface Cancellable {

    Companion Companion = new Companion();

    void cancel();

    final class Companion {

        /** For work that already ran: nothing is left to withdraw. */
        private static final Cancellable NO_OP = () -> {
        };

        public Cancellable noOp() {
            return NO_OP;
        }
    }
}
