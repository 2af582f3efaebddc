/*
 * Service with no logic of its own: every start command is handed to a ServiceLauncher built
 * around this instance, whose return value sets restart behaviour, and binding returns an empty
 * LocalBinder.
 */
package org.gj;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;

import app.keepalive.ServiceLauncher;

public class Ogs extends Service {
    public final ServiceLauncher delegate = new ServiceLauncher(this);

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return delegate.onStartCommand(intent, flags, startId);
    }

    public static class LocalBinder extends Binder {
    }
}
