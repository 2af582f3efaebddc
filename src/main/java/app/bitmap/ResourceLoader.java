/*
 * Provides a char-wise XOR helper and a loader that reads a named file from the storage directory,
 * inflates it as a deflate stream and decodes the result into a Bitmap, returning null when
 * reading fails.
 */
package app.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.storage.Storage;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Objects;
import java.util.zip.InflaterInputStream;

public class ResourceLoader {
    /**
     * Each char is XORed with the low 16 bits of key, so applying it again with the same key
     * restores the input.
     */
    public static String xor(String s, int key) {
        char[] c = s.toCharArray();

        for (int i = 0; i < c.length; i++) {
            c[i] = (char) (c[i] ^ key);
        }

        return String.valueOf(c);
    }

    public static Bitmap decodeBitmap(Context context, String name, BitmapFactory.Options opts) {
        Bitmap bitmap = null;
        FileInputStream fis = null;
        InflaterInputStream gis = null;

        try {
            // If Storage.getDir() returns null, this throws NullPointerException, which the
            // IOException handler below does not catch.
            fis = new FileInputStream(Objects.requireNonNull(Storage.getDir()).getPath(name));

            // Stored bitmaps are deflate-compressed
            gis = new InflaterInputStream(fis);
            bitmap = BitmapFactory.decodeStream(gis, null, opts);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the inflater stream also closes fis and ends its Inflater.
            try {
                if (gis != null) {
                    gis.close();
                } else if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return bitmap;
    }
}
