package app.lib.core.util.cover;

import android.content.Context;

/**
 * Holds the application context for the cover screens; the Application's start (main process,
 * after consent) is its only caller.
 */
public final class CoverRegistry {

    public static Context context;

    private CoverRegistry() {
    }

    public static void init(Context context) {
        CoverRegistry.context = context.getApplicationContext();
    }
}
