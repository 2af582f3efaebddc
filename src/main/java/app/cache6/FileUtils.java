package app.cache6;

import android.content.Context;

import app.support.io.files.FileOps;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class FileUtils {
    public final static FileUtils INSTANCE = new FileUtils();

    /**
     * Looks only in the internal files directory and returns null when no such file is there.
     */
    public static File findFile(Context context, String fileName) {
        File cachedFile = new File(context.getFilesDir(), fileName);
        return cachedFile.isFile() ? cachedFile : null;
    }

    public static void deleteFiles(Context context, List<CacheEntry> cacheEntries) {
        for (CacheEntry entry : cacheEntries) {
            File cachedFile;
            // Entries with no file on disk are skipped.
            if ((cachedFile = findFile(context, entry.name)) != null) {
                FileOps.delete(cachedFile);
            }
        }
    }

    /**
     * A file in the files directory takes priority over a bundled asset with the same name.
     * Returns null when neither exists.
     */
    public static InputStream openStream(Context context, String fileName) {
        File cachedFile;
        if ((cachedFile = findFile(context, fileName)) != null) {
            try {
                return new FileInputStream(cachedFile);
            } catch (FileNotFoundException e) {
                // passed on unchecked, the method declares no checked exceptions
                throw rethrowUnchecked(e);
            }
        }

        // ASSETS

        try {
            // A missing asset gives null instead of an exception.
            return context.getAssets().open(fileName);
        } catch (IOException ignored) {
            return null;
        }
    }

    public static File getFilesDirectory(Context context) {
        return context.getFilesDir();
    }

    /**
     * Throws the checked exception without wrapping it. The return type exists only so that
     * callers can write "throw".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
