package app.photo.core.gallery.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * Decodes picked photos at screen size and turns them upright.
 */
public final class PhotoDecoder {
    public static final PhotoDecoder INSTANCE = new PhotoDecoder();

    /** The EXIF rotation, in degrees, of the photo that decodeScaledBitmap read last. */
    private int lastRotation;

    private PhotoDecoder() {
    }

    /**
     * Decodes the photo at path, scaled down by a power of two until it is no wider than
     * reqWidth (and no taller than reqHeight when that is above 0). Null when it cannot be read.
     */
    public synchronized Bitmap decodeScaledBitmap(Context context, String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (reqWidth > 0 && options.outWidth / (sample * 2) >= reqWidth
                && (reqHeight <= 0 || options.outHeight / (sample * 2) >= reqHeight)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        lastRotation = readRotation(path);
        return BitmapFactory.decodeFile(path, options);
    }

    /** The bitmap that decodeScaledBitmap gave last, turned by its photo's EXIF rotation. */
    public synchronized Bitmap fixOrientation(Bitmap bitmap) {
        if (lastRotation == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(lastRotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static int readRotation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
