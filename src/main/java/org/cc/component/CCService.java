/*
 * Receives start intents and forwards a list of change types to CloudManager, while ServiceStarter
 * is the entry point that aims an intent at this service explicitly. The service refuses binding,
 * and its restart behaviour is whatever the base Service returns.
 */
package org.cc.component;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.Arrays;

import app.common.util.AppInfoFacade;
import app.cloud.broadcast.CloudManager;

import kotlin.jvm.internal.Intrinsics;

public final class CCService extends Service {
    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // Only intents carrying this service's own action are handled
        if (intent != null && Intrinsics.areEqual("raRMDFOXQJuXu", intent.getAction())) {
            // A missing extra skips the notification; when present, the array is passed on as a
            // fresh copy of the same length.
            final String[] types = intent.getStringArrayExtra("c_e_d");
            if (types != null) {
                CloudManager.notifyChanged(Arrays.copyOf(types, types.length));
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public final static class ServiceStarter {
        public static void start(final Intent intent) {
            final Context context = AppInfoFacade.getContext();
            intent.setClass(context, CCService.class);
            try {
                // Any exception from startService is caught and dropped, so callers get no signal
                // that the start failed.
                context.startService(intent);
            } catch (Exception unused) {
            }
        }
    }
}
