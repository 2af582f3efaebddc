package app.cache4;

import android.app.Application;
import android.content.Context;

import app.ads.AdPlugin;
import app.launch.tracking.PackageStatusTask;
import app.launch.tracking.UpdateReceiver;

/**
 * The app's update: set up at the start with the plugin that downloads, and asked by the settings
 * page's "check update", which asks the update server for the offered version and, when it is
 * newer than the installed one, shows the update dialog; else it tells that there is no update.
 */
public final class AppUpdater {

    public static void init(Application app, AdPlugin plugin) {
        UpdateReceiver.getInstance().init(app, plugin);
    }

    public static void checkUpdate(Context context) {
        UpdateReceiver.getInstance().loadUpdate(context, context.getPackageName(), new PackageStatusTask(context),
                null, new UpdateReceiver.NoUpdateToast(context));
    }
}
