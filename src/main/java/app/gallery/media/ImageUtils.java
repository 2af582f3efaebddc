package app.gallery.media;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.ExifInterface;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.IOException;

public final class ImageUtils {
    public static final String TAG = "\u0930\u092e\u092e\u0945\u0948\u0930";

    /**
     * Returns true only for EXIF orientations of 90 or 270 degrees, the ones that swap width and
     * height; a read failure counts as not rotated.
     */
    public static boolean isRotated(String path) {
        ExifInterface exif;
        try {
            exif = ExifHelper.open(path);
        } catch (IOException e) {
            Log.e(TAG, "could not read exif info of the image: " + path);
            return false;
        }
        // A missing orientation tag reads as -1, which is treated as not rotated.
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90
                || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return true;
        }
        return false;
    }

    public static Point getTargetSize(String path, Activity activity) {
        // Determine the width and height of the image
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // Reads only the header for the size, so no pixel memory is allocated.
        bitmapOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bitmapOptions);
        Point targetSize = new Point(bitmapOptions.outWidth, bitmapOptions.outHeight);
        int targetWidth = targetSize.x;
        int targetHeight = targetSize.y;
        // Swaps the sides so the size matches the picture as shown upright, e.g. a 4000x3000 file
        // with 90-degree EXIF becomes 3000x4000.
        if (ImageUtils.isRotated(path)) {
            targetWidth = targetSize.y;
            targetHeight = targetSize.x;
        }

        // A height of zero means the bounds could not be read, so a fixed 1600x1600 is used.
        if (targetHeight == 0) {
            targetSize = new Point(1600, 1600);
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // Determine how much to scale each side of the image
            float widthScale = metrics.widthPixels / (float) targetWidth;
            // Each side gets its own factor; the smaller one is applied to both sides below.
            float heightScale = metrics.heightPixels / (float) targetHeight;

            // Each product equals the matching display side up to float rounding, e.g. a
            // 1080-pixel-wide display gives a width near 1080 for any image width.
            int newWidth = (int) (targetWidth * widthScale);
            int newHeight = (int) (targetHeight * heightScale);
            // The smaller factor scales both sides, so the image fits the display and keeps its aspect ratio.
            targetSize = widthScale > heightScale
                    ? new Point((int) (targetWidth * heightScale), newHeight)
                    : new Point(newWidth, (int) (targetHeight * widthScale));
        }
        return targetSize;
    }
}
