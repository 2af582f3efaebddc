package app.studio.core.feature.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/** Where the editor writes its results and its cache files. */
public final class FilePaths {
    private FilePaths() {
    }

    /** A new file path in the app's pictures folder, named by the time, ending in {@code extension}. */
    public static String newOutputPath(Context context, String extension) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + extension).getAbsolutePath();
    }

    public static File getCacheDir(Context context) {
        return context.getCacheDir();
    }
}
