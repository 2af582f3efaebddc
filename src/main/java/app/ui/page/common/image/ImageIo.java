package app.ui.page.common.image;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes bitmaps as image files, and reads the rotation that EXIF data asks for.
 */
public final class ImageIo {
    private ImageIo() {
    }

    /**
     * Writes bitmap, scaled to width x height when it has another size, as JPEG (format 0) or PNG
     * (any other format) of the given quality.
     */
    public static boolean writeBitmap(Bitmap bitmap, OutputStream out, int format, int width, int height, int quality) {
        Bitmap toWrite = bitmap;
        if (width > 0 && height > 0 && (width != bitmap.getWidth() || height != bitmap.getHeight())) {
            toWrite = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        boolean written = toWrite.compress(format == 0 ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, quality, out);
        if (toWrite != bitmap) {
            toWrite.recycle();
        }
        return written;
    }

    /** The clockwise rotation, in degrees, that an EXIF orientation value stands for. */
    public static int getDegrees(int orientation) {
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
    }

    /** The rotation that the EXIF data of an encoded image asks for; 0 when it has none. */
    public static int getDegreesFromBytes(byte[] data) throws IOException {
        ExifInterface exif = new ExifInterface(new ByteArrayInputStream(data));
        return getDegrees(exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
    }
}
