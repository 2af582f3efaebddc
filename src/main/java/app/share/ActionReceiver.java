package app.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.net.codec2.AppDownloadManager;

/** Receives the taps and dismissals of download notifications (ComponentClasses.getActionReceiver). */
public class ActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getData() == null) {
            return;
        }
        // The service refreshes or drops the notification of the download that the uri names.
        AppDownloadManager.getInstance(context).startService(true);
    }
}
