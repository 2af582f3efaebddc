package app.camera;

import java.io.File;

import app.AppContext;

/** Whether a material is kept in the app's cache folder under its key. */
public final class CacheFlag {

    /** The status bar setting of the pages that draw beneath it. */
    public static final CacheFlag instance = new CacheFlag();

    private CacheFlag() {
    }

    public static boolean isCached(String key) {
        if (key == null || key.isEmpty()) {
            return false;
        }
        return new File(AppContext.get().getCacheDir(), key).exists();
    }

    /** Pages draw beneath a translucent status bar from KitKat on. */
    public boolean isEnabled() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT;
    }
}
