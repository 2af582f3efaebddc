/*
 * register adds the receiver at runtime on the application for package added and replaced
 * broadcasts. Each broadcast's package name is looked up in the stored download entries, and a
 * matching entry is reported.
 */
package app.upgrade;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import app.cache.download.DownloadInfo;
import app.cache.download.PrefEntryStore;
import app.launch.tracking.UpdateReceiver;

/** When a package with a stored offer is installed or replaced, reports it, so the offer's leftovers are cleaned. */
public class ActionReceiver extends BroadcastReceiver {

    public static void register(Application app) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry a package: uri, so without this scheme the filter would match
        // none of them.
        filter.addDataScheme("package");
        app.registerReceiver(new ActionReceiver(), filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        if (data == null) {
            return;
        }
        // The scheme-specific part of a package: uri is the package name.
        DownloadInfo info = PrefEntryStore.getAppInfo(context, data.getSchemeSpecificPart());
        if (info.flags > -1) {
            UpdateReceiver.reportPackage(context, info);
        }
    }
}
