/*
 * Receives per-position picture state updates, with a cancellation flag.
 */
package app.album.model;

public interface AdStateListener {
    void onStateChanged(int position, Picture image, boolean isCanceled);

    void onStateSet(int position, Picture image);
}
