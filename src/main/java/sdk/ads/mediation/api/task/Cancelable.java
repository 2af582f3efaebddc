package sdk.ads.mediation.api.task;

/** A pending ad request that its caller may call off. */
public interface Cancelable {
    Companion Companion = new Companion();

    void cancel();

    final class Companion {
        private static final Cancelable EMPTY = () -> {
        };

        /** A request that was never made: calling it off does nothing. */
        public Cancelable empty() {
            return EMPTY;
        }
    }
}
