/*
 * Loading indicator states: normal, big or small loading, complete, hidden.
 */
package app.album.model;

public enum LoadState {

    NORMAL,
    BIG_LOADING,
    SMALL_LOADING,
    LOADING_COMPLETE,
    HIDE_LOADING
}
