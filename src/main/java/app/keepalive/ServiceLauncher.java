package app.keepalive;

import android.app.Service;
import android.content.Intent;

/**
 * Start handling of a keep-alive service: every start asks the system to start the service again
 * after it was killed.
 */
public final class ServiceLauncher {

    public final Service service;

    public ServiceLauncher(Service service) {
        this.service = service;
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        return Service.START_STICKY;
    }
}
