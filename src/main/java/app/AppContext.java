package app;

import android.content.Context;

import app.common.util.AppInfoFacade;

/** The application's context, for code that holds no context of its own. */
public final class AppContext {
    private AppContext() {
    }

    public static Context get() {
        return AppInfoFacade.getContext();
    }
}
