/*
 * Receives the three choices from the preview menu popup.
 */
package app.album.picker;

public interface PreviewMenuListener {
    void onDetail();

    void onRename();

    void onSetAs();
}
