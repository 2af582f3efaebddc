package app.bidding.sort;

/**
 * The outcome of a bidding round: the entries that returned an ad and the ones that failed. The
 * app's start reaches only their types (in {@link ResultCallback.BiddingResult}).
 */
public class BiddingResult {

    /** An entry that returned an ad. */
    public static class BidResultItem {
    }

    /** An entry that failed. */
    public static class Defaults {
    }
}
