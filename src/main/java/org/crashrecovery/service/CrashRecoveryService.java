package org.crashrecovery.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import app.mapping.CrashUploader;
import app.ui.CrashInfo;

/** Sends the crash report that the crash handler put in the intent, off the main thread. */
public class CrashRecoveryService extends Service {

    /** The report that an intent carries, under whichever key it was put. */
    static CrashInfo infoOf(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) {
            return null;
        }
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof CrashInfo) {
                return (CrashInfo) value;
            }
        }
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final CrashInfo info = infoOf(intent);
        new Thread("crash-upload") {
            @Override
            public void run() {
                CrashUploader.upload(info);
                stopSelf(startId);
            }
        }.start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
