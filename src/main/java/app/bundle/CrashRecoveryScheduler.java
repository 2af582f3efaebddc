package app.bundle;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;

import app.config.AppConfig;
import app.support.io.files.FileOps;

/**
 * Keeps track of reports handed to the uploader, and later sends the reports saved in the
 * pending folder that did not get through.
 */
final class CrashRecoveryScheduler {

    final Context context;
    final AppConfig config;
    final Handler handler = new Handler(Looper.getMainLooper());

    CrashRecoveryScheduler(Context context, AppConfig config) {
        this.context = context;
        this.config = config;
    }

    /** A report was handed over: until the pending folder is sent, reports count as pending. */
    void schedule() {
        SettingsStore.savePending(context, true);
    }

    /** After the delay, sends the saved reports on a background thread. */
    void delay(long ms) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new Thread("crash-resend") {
                    @Override
                    public void run() {
                        resend();
                    }
                }.start();
            }
        }, ms);
    }

    void resend() {
        if (!SettingsStore.isPending(context)) {
            return;
        }
        boolean allSent = true;
        File[] reports = CacheFiles.getDir(context, true).listFiles();
        if (reports != null) {
            for (File report : reports) {
                File[] parts = report.listFiles();
                if (parts == null) {
                    continue;
                }
                for (File part : parts) {
                    try {
                        app.ui.CrashInfo info = CrashHandler.buildCrashInfo(app.mapping.CrashUploader.SendMode.BACKGROUND,
                                new OfflineBundle(report), config);
                        info.attachment.store.entries.put(part.getName(), Files.readAllBytes(part.toPath()));
                        if (!app.mapping.CrashUploader.upload(info)) {
                            allSent = false;
                            continue;
                        }
                    } catch (Exception e) {
                        allSent = false;
                        continue;
                    }
                    FileOps.delete(part);
                }
                if (report.list() != null && report.list().length == 0) {
                    report.delete();
                }
            }
        }
        if (allSent) {
            SettingsStore.savePending(context, false);
        }
    }
}
