/*
 * Static helpers for screen measurements, scaled bitmap decoding and texture coordinate tables.
 * decodeScaledFile reads a file's bounds first, gets a sample size from calculateInSampleSize,
 * decodes at that size and then rotates the bitmap to match its EXIF orientation. getTextureCoords
 * picks the coordinate array for a rotation and mirrors it through invertFlag when asked;
 * BitmapFilter calls it when it rebuilds its texture buffer.
 */
package app.edit;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;

import java.io.IOException;

import app.common.core.base.common.RotationCoords;
import app.gallery.media.AlbumNameMapper;
import app.editor.core.core.core.data.Rotation;
import util.BitmapUtils;

public class  DisplayUtils {

    /**
     * True when height divided by width is at most 1.75, e.g. 1080x1800 gives 1.67 (true) and
     * 1080x1920 gives 1.78 (false); any landscape size gives a ratio below 1 and so returns true.
     */
    public static boolean isNarrowScreen(Context context) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        return (height / (float) width <= 1.75f);
    }

    public static Bitmap loadScaledBitmap(Context context, String path, int width, int height) {
        return AlbumNameMapper.INSTANCE.loadBitmap(context, path, width, height);
    }

    public static float dpToPixels(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Expects options already filled by a bounds-only decode; with outWidth and outHeight both 0
     * it returns 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int sampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int heightRatio = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);
            // The smaller rounded ratio is used, e.g. a 4000x3000 image with a 1000x1000 request
            // gives ratios 4 and 3 and returns 3, so the side that is less oversized is not shrunk
            // below its request.
            sampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        return sampleSize;
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void rotateView(final View target, int rotation) {

        // The rotation argument is an absolute angle in degrees, and the animation starts from the
        // view's current angle, so a call made mid-animation continues from wherever the view is.
        float currentAngle = target.getRotation();
        ObjectAnimator animation = ObjectAnimator.ofFloat(target, View.ROTATION, currentAngle, rotation);
        animation.start();
    }

    public static Bitmap decodeScaledFile(String path, int scaledWidth, int scaledHeight) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight for calculateInSampleSize; the real
        // decode happens after inJustDecodeBounds is turned off.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        options.inSampleSize = calculateInSampleSize(options, scaledWidth, scaledHeight);
        options.inJustDecodeBounds = false;

        Bitmap b = BitmapFactory.decodeFile(path, options);

        try {
            ExifInterface exifInterface = new ExifInterface(path);

            //Rotate bitmap based on exif data
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            // Mirrored or transposed orientations match no case and leave the bitmap as decoded.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    b = BitmapUtils.rotateBitmap(b, 90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    b = BitmapUtils.rotateBitmap(b, 180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    b = BitmapUtils.rotateBitmap(b, 270);
                    break;
            }

        } catch (IOException e) {
            // If the EXIF data cannot be read, the bitmap is still returned, just without
            // rotation.
            e.printStackTrace();
        }

        return b;
    }

    /**
     * Unlisted rotations fall to the default and use the NORMAL table; a horizontal flip inverts
     * the even (x) entries and a vertical flip the odd (y) entries.
     */
    public static float[] getTextureCoords(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] rotatedTex;
        switch (rotation) {
            default:
                rotatedTex = RotationCoords.NORMAL;
                break;
            case ROTATION_90:
                rotatedTex = RotationCoords.ROTATED_90;
                break;
            case ROTATION_180:
                rotatedTex = RotationCoords.ROTATED_180;
                break;
            case ROTATION_270:
                rotatedTex = RotationCoords.ROTATED_270;
                break;
        }
        // With no flip requested, the returned array is the RotationCoords constant itself, so
        // writing into the result would change that shared table.
        float[] flippedTex = rotatedTex;
        if (flipHorizontal) {
            flippedTex = new float[] {
                    invertFlag(rotatedTex[0]), rotatedTex[1],
                    invertFlag(rotatedTex[2]), rotatedTex[3],
                    invertFlag(rotatedTex[4]), rotatedTex[5],
                    invertFlag(rotatedTex[6]), rotatedTex[7],
            };
        }
        // Reads flippedTex rather than rotatedTex, so requesting both flips combines them.
        if (flipVertical) {
            flippedTex = new float[] {
                    flippedTex[0], invertFlag(flippedTex[1]),
                    flippedTex[2], invertFlag(flippedTex[3]),
                    flippedTex[4], invertFlag(flippedTex[5]),
                    flippedTex[6], invertFlag(flippedTex[7]),
            };
        }
        return flippedTex;
    }

    /**
     * Only 0 and 1 are meant here: 0 becomes 1 and any other value becomes 0, so 0.5 would turn
     * into 0.
     */
    public static float invertFlag(float textureCord) {
        return textureCord == 0.0f ? 1.0f : 0.0f;
    }
}
