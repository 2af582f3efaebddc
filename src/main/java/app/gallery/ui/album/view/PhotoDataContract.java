/*
 * Declares what a photo view offers: setting media type and filter, reading albums, pictures and
 * selections, and opening an album with a listener.
 */
package app.gallery.ui.album.view;

import java.util.List;

import app.album.model.MediaType2;
import app.album.model.Picture;
import app.album.model.SortableItem;

public interface PhotoDataContract {
    void setMediaType(MediaType2 mediaType, long j);

    void setFilter(String str);

    List<Picture> getSelectedPictures();

    List<SortableItem> getAlbums();

    List<Picture> getPictures();

    void openAlbum(String str, MediaTypeListener mediaTypeListener);
}
