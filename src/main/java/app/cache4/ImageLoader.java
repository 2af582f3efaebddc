package app.cache4;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/** Loads the image at an address and hands it to a callback or shows it in a view. */
public abstract class ImageLoader {

    public abstract void load(Context context, String url, Defaults callback, int reqWidth, int reqHeight);

    public abstract void load(Context context, String url, Defaults callback);

    public abstract void load(Context context, String url, int reqWidth, int reqHeight);

    public abstract void load(Context context, String url);

    public abstract void loadTo(Context context, String url, ImageView imageView, int reqWidth, int reqHeight);

    public abstract void loadTo(Context context, String url, ImageView imageView);

    /** Drops the cached images. */
    public abstract void clear(Context context);

    public abstract static class Defaults {
        public abstract void onSuccess(Bitmap bitmap);

        public abstract void onFailure(String reason);
    }
}
