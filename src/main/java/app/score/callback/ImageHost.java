/*
 * Declares what a host must offer to expose its current bitmap, load a bitmap with a completion
 * callback, and take an image path.
 */
package app.score.callback;

import android.graphics.Bitmap;

import app.image2.ImageLoader.ImageCallback;

public interface ImageHost {
    Bitmap getCurrentImage();
    void loadImage(Bitmap bitmap, ImageCallback callback);
    void setImagePath(String imagePath);
}
