package app.bundle;

import android.content.Context;

import java.io.File;

import app.support.io.files.FileOps;

/** The crash handler's folders: reports being made, and reports saved until they are sent. */
final class CacheFiles {

    private CacheFiles() {
    }

    static File getCacheRoot(Context context) {
        return new File(context.getFilesDir(), "crash");
    }

    /** The saved reports (pending) or the reports being made. */
    static File getDir(Context context, boolean pending) {
        File dir = new File(getCacheRoot(context), pending ? "pending" : "reports");
        dir.mkdirs();
        return dir;
    }

    static void prepare(Context context) {
        getDir(context, true);
        getDir(context, false);
    }

    /** Drops what an older version left behind. */
    static void clearAll(Context context) {
        FileOps.delete(getDir(context, false));
        FileOps.delete(getDir(context, true));
    }
}
