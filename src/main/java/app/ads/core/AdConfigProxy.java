package app.ads.core;

import android.app.Application;

/** The ads core's hold on the Application, given once consent is there. */
public final class AdConfigProxy {

    public static Application application;

    public static void init(Application app) {
        application = app;
    }
}
