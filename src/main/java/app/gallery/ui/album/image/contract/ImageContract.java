/*
 * Declares a view that shows a title and a bitmap and returns its current bitmap.
 */
package app.gallery.ui.album.image.contract;

import android.graphics.Bitmap;

public interface ImageContract {
    void setTitle(String str);

    void setImage(Bitmap bitmap);

    Bitmap getCurrentImage();
}
