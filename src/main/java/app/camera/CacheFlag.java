package app.camera;

import java.io.File;

import app.AppContext;

/** Whether a material is kept in the app's cache folder under its key. */
public final class CacheFlag {

    private CacheFlag() {
    }

    public static boolean isCached(String key) {
        if (key == null || key.isEmpty()) {
            return false;
        }
        return new File(AppContext.get().getCacheDir(), key).exists();
    }
}
