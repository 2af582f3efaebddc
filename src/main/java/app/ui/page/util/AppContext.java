package app.ui.page.util;

import android.content.Context;

/**
 * Process-wide holder for a Context, set by StorageModuleConfig.init.
 */
public class AppContext {
    public static Context appContext;

    /**
     * Returns null until setAppContext has been called.
     */
    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context appContext) {
        AppContext.appContext = appContext;
    }
}
