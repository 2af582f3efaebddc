/*
 * A Glide BitmapTransformation that rounds corners with TransformationUtils.roundedCorners, using
 * a radius converted from dp to pixels once, at construction. equals, hashCode and
 * updateDiskCacheKey all rest on the ID string and that pixel radius, so Glide treats two
 * instances with equal radii as the same transformation in its caches.
 */
package app.core.module.image.glide;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * A Glide transformation that rounds the picture's corners by a radius given in dp.
 */
public final class RoundedCornersTransform extends BitmapTransformation {
    private static final String ID = "app.core.module.image.glide.RoundedCornersTransform";
    private final int radiusPx;

    public RoundedCornersTransform(Context context, int radiusDp) {
        // Rounds to the nearest pixel: 8dp at density 2.75 gives 22px.
        this.radiusPx = Math.round(radiusDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored; the bitmap keeps its size, and only its corners
        // change.
        return TransformationUtils.roundedCorners(pool, toTransform, radiusPx);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransform && ((RoundedCornersTransform) o).radiusPx == radiusPx;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radiusPx;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key bytes are ID followed by the radius digits, such as ID + "22"; changing ID or
        // this format leaves earlier disk-cache entries unused.
        messageDigest.update((ID + radiusPx).getBytes(StandardCharsets.UTF_8));
    }
}
