package app.ui.page.camera.storage;

import android.os.StatFs;

/** The custom storage root (a removable volume the user chose), and the free space of a folder. */
public final class CustomStorageRoot {
    /** Null while no custom root is known; the default DCIM folder is used then. */
    public static String rootPath;

    private CustomStorageRoot() {
    }

    /** Free bytes of the volume that holds path; -1 when it can't be read. */
    public static long getAvailableSpace(String path) {
        try {
            StatFs stats = new StatFs(path);
            return stats.getAvailableBytes();
        } catch (Exception e) {
            return -1L;
        }
    }
}
