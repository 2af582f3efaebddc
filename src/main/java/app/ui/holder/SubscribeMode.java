/*
 * Enumerates four subscription modes: NONE, INTEREST_AD, SUBSCRIBE and BOTH, in that order.
 */
package app.ui.holder;

public enum SubscribeMode {
    NONE,
    INTEREST_AD,
    SUBSCRIBE,
    BOTH
}
