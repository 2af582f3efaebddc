package app.net.codec2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/** Restarts the download service when the network changes and downloads wait. */
public class NetworkChangeReceiver extends BroadcastReceiver {

    public IntentFilter getFilter() {
        return new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppDownloadManager.getInstance(context).startService(true);
    }
}
