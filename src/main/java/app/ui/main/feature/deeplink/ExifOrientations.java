package app.ui.main.feature.deeplink;

import android.media.ExifInterface;

import java.util.HashMap;
import java.util.Map;

/** Maps a rotation in degrees, as MediaStore stores it, to the EXIF orientation value. */
public class ExifOrientations {
    public static final Map<Integer, Integer> orientationMap = new HashMap<>();

    static {
        orientationMap.put(0, ExifInterface.ORIENTATION_NORMAL);
        orientationMap.put(90, ExifInterface.ORIENTATION_ROTATE_90);
        orientationMap.put(180, ExifInterface.ORIENTATION_ROTATE_180);
        orientationMap.put(270, ExifInterface.ORIENTATION_ROTATE_270);
    }
}
