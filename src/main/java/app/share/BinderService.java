package app.share;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.ipc.remote.ServiceCache;

/** Hands the binder registry of this process to the processes that bind to it. */
public class BinderService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return ServiceCache.getInstance(getApplicationContext());
    }
}
