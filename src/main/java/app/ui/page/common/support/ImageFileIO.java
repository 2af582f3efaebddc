package app.ui.page.common.support;

import android.content.Context;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Opens image files for writing, and reads their EXIF orientation.
 */
public final class ImageFileIO {
    private ImageFileIO() {
    }

    /** A stream that writes the file at path, creating its folders first. */
    public static FileOutputStream openStream(Context context, String path) throws IOException {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return new FileOutputStream(file);
    }

    /** The EXIF orientation of the image at path (ExifInterface.ORIENTATION_NORMAL when it has none). */
    public static int readExifOrientation(String path) throws IOException {
        return new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
    }
}
