package app.storage;

import android.content.Context;

import java.io.File;

import app.common.util.AppInfoFacade;

/**
 * The app's storage folder, where stored resource files are found by name. Written from its caller
 * (app.bitmap.ResourceLoader): {@link #getDir()} is null while the app has no context.
 */
public final class Storage {
    public final File dir;

    public Storage(File dir) {
        this.dir = dir;
    }

    public static Storage getDir() {
        Context context = AppInfoFacade.getContext();
        return context == null ? null : new Storage(context.getFilesDir());
    }

    public String getPath(String name) {
        return new File(dir, name).getPath();
    }
}
