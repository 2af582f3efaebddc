/*
 * Turns a file path or url into a bitmap through Glide and reports the outcome through a single
 * callback. A successful load passes Glide's bitmap, and a failure passes null, so callers must
 * handle null.
 */
package app.feature.common.ui.cutout.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/** Loads a picture file or url as a bitmap; the callback gets null when it cannot be loaded. */
public final class ImageLoader {
    private ImageLoader() {
    }

    public interface Callback {
        void onLoaded(@Nullable Bitmap bitmap);
    }

    public static void load(Context context, String path, final Callback callback) {
        Glide.with(context).asBitmap().load(path).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                callback.onLoaded(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                callback.onLoaded(null);
            }

            // This does nothing, so if Glide clears the request before it finishes, the callback
            // gets neither a bitmap nor null.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
