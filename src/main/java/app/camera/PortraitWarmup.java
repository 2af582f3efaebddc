/*
 * Both methods only call AppUpdater.checkUpdate with the given context; the tag argument is never
 * used.
 */
package app.camera;

import android.content.Context;

import app.cache4.AppUpdater;

public class PortraitWarmup {

    public static void warmUp(Context app, String tag) {
        AppUpdater.checkUpdate(app);
    }

    public static void warmUpOnce(Context context, String tag) {
        AppUpdater.checkUpdate(context);
    }

}
