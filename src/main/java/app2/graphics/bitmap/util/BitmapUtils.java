package app2.graphics.bitmap.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.InputStream;

/** Decoding and turning of the pictures that the plain editor's tools open. */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** Null when the stream holds no picture. */
    public static Bitmap decodeStream(InputStream stream) {
        return BitmapFactory.decodeStream(stream);
    }

    /**
     * Turns the bitmap by the given degrees about (px, py); 0 degrees hands the bitmap back as it
     * is. With recycle set, the source is freed once a new bitmap has been made.
     */
    public static Bitmap rotate(Bitmap source, float degrees, float px, float py, boolean recycle) {
        if (source == null || degrees % 360 == 0) {
            return source;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees, px, py);
        Bitmap turned = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        if (recycle && turned != source) {
            source.recycle();
        }
        return turned;
    }
}
