/*
 * Load-more footer states, read and set by the adapter and the scroll listener.
 */
package app.lazyload.fragment;

public enum LoadState {
    LOADING,
    NO_DATA,
    NET_ERROR,
    COMPLETE,
    NONE
}
