/*
 * Opens an ExifInterface on a file path and rejects null with a NullPointerException; an
 * IOException from reading the file reaches the caller.
 */
package app.gallery.media;

import android.media.ExifInterface;

import java.io.IOException;

public final class ExifHelper {
    public static ExifInterface open(String str) throws IOException {
        if (str != null) {
            return new ExifInterface(str);
        }
        throw new NullPointerException("filename should not be null");
    }
}
