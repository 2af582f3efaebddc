package app.exif;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.photo.editor.core.deeplink.OrientationTable;

/**
 * Provides functions to work with Exif.
 */
public class ExifHelper {

    /**
     * Gets the orientation of a JPEG image in degree.
     */
    public static int getOrientation(byte[] jpegData) {
        // Null input gives 0, the same result as a missing tag, an unknown value or a read error.
        if (jpegData == null) {
            return 0;
        }

        ByteArrayInputStream is = new ByteArrayInputStream(jpegData);
        try {
            ExifReader reader = ExifReader.read(is, 1, new ExifBuilder());
            // walk the parsed events until the reader reports event 5
            for (int event = reader.nextEvent(); event != 5; event = reader
                    .nextEvent()) {
                // Only event 1 carries a tag. Other events are passed over until the reader
                // reports event 5.
                if (event == 1) {
                    ExifTag tag = reader.getTag();
                    if (tag.getTagId() == ExifBuilder.ORIENTATION && tag.hasValue()) {
                        int value = (int) tag.getValue(0);
                        // Values 3, 6 and 8 map to 180, 90 and 270 degrees. Any other value ends
                        // the scan, and 0 is returned.
                        switch (value) {
                            case 3:
                                return 180;
                            case 6:
                                return 90;
                            case 8:
                                return 270;
                        }
                        break;
                    }
                }
            }
        } catch (IOException  | ExifException e) {
            // ignore
        }

        return 0;
    }

    /**
     * Writes a Bitmap to the JPEG output stream with Exif defined by input
     * tags.
     *
     */
    public static void writeBitmap(Bitmap bitmap, OutputStream jpeg,
                                   int quality, int orientation, int aspectRatio) throws IOException {
        // The compress quality is always 100 here. writeBitmapWithQuality passes its temp argument
        // instead.
        ExifBuilder builder = createBuilder(quality, orientation, aspectRatio);
        builder.compress(bitmap, jpeg, 100);
    }

    /**
     * Writes a Bitmap to the JPEG output stream with Exif defined by input
     * tags.
     *
     */
    public static void writeBitmapWithQuality(Bitmap bitmap, OutputStream jpeg,
                                              int quality, int orientation, int aspectRatio, int temp) throws IOException {
        ExifBuilder builder = createBuilder(quality, orientation, aspectRatio);
        builder.compress(bitmap, jpeg, temp);
    }

    public static ExifBuilder createBuilder(int quality, int orientation,
                                                 int aspectRatio) {
        ExifBuilder builder = new ExifBuilder();
        // The orientation tag value is looked up in OrientationTable by the quality argument.
        // orientation and aspectRatio are stored as the primary and secondary values.
        builder.addTag(builder.createTag(ExifBuilder.ORIENTATION,
                OrientationTable.TAG_LIST.get(quality)));
        builder.addTag(builder.createTag(ExifBuilder.PRIMARY_VALUE, orientation));
        builder.addTag(builder.createTag(ExifBuilder.SECONDARY_VALUE, aspectRatio));
        return builder;
    }
}
