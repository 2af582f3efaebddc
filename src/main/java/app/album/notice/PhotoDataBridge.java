package app.album.notice;

import java.util.List;

import app.album.model.MediaType2;
import app.album.model.Picture;
import app.album.model.SortableItem;
import app.gallery.ui.album.view.MediaTypeListener;
import app.gallery.ui.album.view.PhotoDataContract;

import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards every PhotoDataContract call to the shared MediaDataManager instance, so all bridges read and
 * change the same album state.
 */
public final class PhotoDataBridge
    implements PhotoDataContract {
  public final MediaDataManager dataManager = MediaDataManager.getInstance();

  @Override public void setFilter(String name) {
    this.dataManager.removeProxy(name);
  }

  /**
   * The three list getters fail fast on a null list from MediaDataManager instead of passing null on to
   * callers.
   */
  @Override public List<SortableItem> getAlbums() {
    List<SortableItem> items = this.dataManager.getAlbums();
    Intrinsics.checkNotNullExpressionValue(items, "dataManager.photoPickAlbumItemList");
    return items;
  }

  @Override public List<Picture> getPictures() {
    List<Picture> pictures = this.dataManager.getAlbumPictures();
    Intrinsics.checkNotNullExpressionValue(pictures, "dataManager.albumPictureList");
    return pictures;
  }

  @Override public List<Picture> getSelectedPictures() {
    List<Picture> pictures = this.dataManager.getRecentPictures();
    Intrinsics.checkNotNullExpressionValue(pictures, "dataManager.newPhotosList");
    return pictures;
  }

  @Override public void openAlbum(String albumName, MediaTypeListener mediaTypeListener) {
    this.dataManager.putProxy(albumName, mediaTypeListener);
  }

  @Override public void setMediaType(MediaType2 mediaType, long id) {
    this.dataManager.load(mediaType, id);
  }
}
