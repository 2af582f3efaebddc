package app.gallery.ui.core.album.image;

import android.graphics.Bitmap;

/**
 * The host of a {@link CropEditor}: it holds the image being cropped and takes the result.
 */
public interface AlbumEditListener {
    Bitmap getCurrentImage();

    void setCurrentImage(Bitmap bitmap);

    void showMessage(String message);
}
