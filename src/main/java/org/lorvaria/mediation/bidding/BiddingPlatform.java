package org.lorvaria.mediation.bidding;

/**
 * The mediation's bidding. The app's start reaches only the type of the reason a bidding result
 * gives for an entry.
 */
public class BiddingPlatform {

    /** Why an entry of a bidding round won or lost. */
    public enum Reason {
    }
}
