/*
 * Declares the album screen, exposing its count, PhotoDataContract and AlbumDataModel, plus
 * load-start and refresh hooks.
 */
package app.gallery.ui.album.view;

public interface AlbumView {
    int getCount();

    PhotoDataContract getPhotoDataContract();

    AlbumDataModel getDataModel();

    void onLoadStart();

    void onRefresh();
}
