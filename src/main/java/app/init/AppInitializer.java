package app.init;

import android.content.Context;

/** Runs the start-up work that waits for privacy consent, once the user has agreed. */
public final class AppInitializer {

    private AppInitializer() {
    }

    public static void init(Context context) {
        TaskManager.launch(context.getApplicationContext());
    }
}
