package org.crashrecovery.service;

import android.app.Activity;
import android.os.Bundle;

import app.mapping.CrashUploader;
import app.ui.CrashInfo;

/** Sends the crash report in the intent while the app is in front, then closes. */
public class CrashUploadActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final CrashInfo info = CrashRecoveryService.infoOf(getIntent());
        new Thread("crash-upload") {
            @Override
            public void run() {
                CrashUploader.upload(info);
            }
        }.start();
        finish();
    }
}
