/*
 * Each call to start registers a new receiver for connectivity changes, so two calls give two
 * broadcasts per change.
 */
package app.cache.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.settings2.BroadcastHelper;

/** When the device gets on a network, asks for the offered updates to be downloaded. */
public class SyncReceiver extends BroadcastReceiver {

    public static void start(Context context) {
        context.registerReceiver(new SyncReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        // Disconnects, and states with no active network, send nothing.
        if (network == null || !network.isConnected()) {
            return;
        }
        Intent sync = new Intent(BroadcastHelper.EXTRA_STATE);
        // setPackage limits the broadcast to this app's own receivers.
        sync.setPackage(context.getPackageName());
        context.sendBroadcast(sync);
    }
}
