/*
 * Lists three entry kinds, NONE, FEED and AD, in that ordinal order.
 */
package app.score.market;

public enum EntryType {
    NONE,

    FEED,

    AD;
}
