package app.support.io.files;

import java.io.File;

public final class FileOps {

    private FileOps() {
    }

    /** Deletes a file, or a folder with all it holds; true when nothing is left at the path. */
    public static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete() || !file.exists();
    }
}
