package app.share;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.net.codec2.AppDownloadManager;

/** The download service that AppDownloadManager starts (ComponentClasses.getFilterUnitHelper). */
public class FilterUnitHelper extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppDownloadManager manager = AppDownloadManager.getInstance(this);
        AppDownloadManager.AdConfig config = manager.getConfig();
        // Started through startForegroundService, so it goes to the foreground with the configured notification.
        if (config != null && config.notification != null && config.id != -1) {
            startForeground(config.id, config.notification);
        }
        if (!manager.hasActiveDownload()) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        return START_STICKY;
    }
}
