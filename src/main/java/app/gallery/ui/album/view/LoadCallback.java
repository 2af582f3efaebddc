/*
 * Declares the single-method callback through which AlbumDataModel.load reports its boolean
 * result.
 */
package app.gallery.ui.album.view;

public interface LoadCallback {
    void onLoaded(boolean z);
}
