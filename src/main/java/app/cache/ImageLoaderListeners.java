package app.cache;

import android.graphics.Bitmap;

/** Holds the listener type of app.cache.image.ImageLoader's bitmap loads. */
public final class ImageLoaderListeners {
    private ImageLoaderListeners() {
    }

    /** Told the loaded bitmap, or the failure's message. */
    public interface Defaults {
        void onSuccess(Bitmap bitmap);

        void onError(String message);
    }
}
