package app.lazyload.fragment.state.model;

/**
 * The load state that a page posts to its state view: loading, empty (with or without a retry),
 * failed, offline, or done.
 */
public enum PageLoadState {
    LOADING,
    EMPTY,
    EMPTY_NO_TRY,
    ERROR,
    NO_NET,
    COMPLETE
}
