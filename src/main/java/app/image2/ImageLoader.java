/*
 * Fetches up to two images as bitmaps through Glide, one after the other, and hands both to one
 * ImageCallback. load requests the first URL and, when it succeeds or fails, either reports at
 * once or chains into loadBitmaps for the second URL, carrying the first bitmap or null. The
 * callback always gets the first image, then the second, with null for any image that was skipped
 * or failed.
 */
package app.image2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class ImageLoader {
    public static void load(Context context, String url1, String url2, ImageCallback callback) {
        Glide.with(context).asBitmap().load(url1).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition1) {
                // An empty or null second URL skips the second request, so the callback gets
                // (first, null) right away.
                if (TextUtils.isEmpty(url2)) {
                    callback.onResult(resource, null);
                } else {
                    loadBitmaps(context, resource, url2, callback);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // A failed first image still leads to the second request, with null as the first
                // bitmap; the url2 emptiness check is not repeated on this path.
                loadBitmaps(context, null, url2, callback);
            }
        });
    }

    // Loads the second image and reports it together with the already loaded first one
    public static void loadBitmaps(Context context, final Bitmap firstBitmap, String url2, ImageCallback callback) {
        Glide.with(context).asBitmap().load(url2).into(new CustomTarget<Bitmap>() {

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // A failed second image still reports the first bitmap that was passed in, which
                // may itself be null.
                callback.onResult(firstBitmap, null);
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition1) {
                callback.onResult(firstBitmap, resource);
            }
        });
    }

    /**
     * Receives the first image's bitmap and the second's, either of which can be null.
     */
    public interface ImageCallback {
        void onResult(Bitmap bitmap1, Bitmap bitmap2);
    }
}
