package app.device.util;

import android.content.Context;

import java.io.File;

/**
 * Loads a native library by its short name ("du" for libdu.so).
 */
public final class NativeLibraryLoader {

    public interface LibraryLoader {
        void loadLibrary(String name);
    }

    private NativeLibraryLoader() {
    }

    /**
     * Tries the system search path, then the app's own native library folder; true when one of
     * them loaded it.
     */
    public static boolean loadFromFallbacks(Context context, String name) {
        try {
            System.loadLibrary(name);
            return true;
        } catch (Throwable e) {
            // not on the search path
        }
        try {
            File file = new File(context.getApplicationInfo().nativeLibraryDir, System.mapLibraryName(name));
            if (file.isFile()) {
                System.load(file.getAbsolutePath());
                return true;
            }
        } catch (Throwable e) {
            // not loadable here either
        }
        return false;
    }
}
