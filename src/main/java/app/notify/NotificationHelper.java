/*
 * Cancels a package's update notification. NotificationManager matches only the tag app_update
 * together with an id taken from the package name's hash.
 */
package app.notify;

import android.app.NotificationManager;
import android.content.Context;

import app.cache4.model.AppInfo;

/** The notifications of offered updates, one per package. */
public class NotificationHelper {
    public static final String TAG = "app_update";

    public static void dismiss(Context context, AppInfo appInfo) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(TAG, appInfo.packageName.hashCode());
        }
    }
}
