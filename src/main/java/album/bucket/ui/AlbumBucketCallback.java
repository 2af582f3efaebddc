/*
 * Callbacks for an album being selected or the selection being cleared.
 */
package album.bucket.ui;

public interface AlbumBucketCallback {
    void onAlbumSelected();
    void onAlbumCleared();
}
