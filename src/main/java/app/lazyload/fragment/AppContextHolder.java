/*
 * Keeps one process-wide Context, set by the first init call that passes a non-null context; later
 * calls are ignored, and the application context is stored whenever one exists.
 */
package app.lazyload.fragment;

import android.content.Context;

public class AppContextHolder {

    public static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    public static void init(Context context) {
        if (appContext != null) {
            return;
        }
        if (context == null) {
            return;
        }
        if (context.getApplicationContext() == null) {
            appContext = context;
        } else {
            appContext = context.getApplicationContext();
        }
    }

}
