package app.cache.download;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.List;

import android.os.Bundle;
import android.os.Message;

import app.cache4.model.AppInfo;
import app.device.util.PackageUtils;
import app.dialog.ProgressDialogPresenter;
import app.launch.tracking.UpdateReceiver;
import app.prefs.PrefsClient;

/** Starts the downloads of offered updates through the plugin's download manager and finds their files. */
public class DownloadController {
    public static DownloadController instance;

    public final Context context;
    public final SharedPreferences ids;

    public DownloadController(Context context) {
        this.context = context;
        this.ids = context.getSharedPreferences("update_download_ids", Context.MODE_PRIVATE);
    }

    public static synchronized DownloadController getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadController(context.getApplicationContext());
        }
        return instance;
    }

    public BaseDownloadManager getManager() {
        return UpdateReceiver.getInstance().getAdPlugin() == null ? null
                : UpdateReceiver.getInstance().getAdPlugin().getDownloadManager();
    }

    /** The app's own update is installed by the user: it is remembered and looked for on a later run. */
    public void addPendingTask(String packageName, String eventCode) {
        PrefEntryStore.savePending(context, packageName);
    }

    public void removePendingTasks(List<DownloadInfo> infos) {
        for (DownloadInfo info : infos) {
            PrefEntryStore.removeEntry(context, info.packageName);
        }
    }

    public void downloadTasks(List<DownloadInfo> infos, String eventCode) {
        BaseDownloadManager manager = getManager();
        if (manager == null) {
            return;
        }
        for (DownloadInfo info : infos) {
            PrefStore.Entry entry = PrefStore.getStore(info);
            if (PrefStore.getInstance(context).contains(entry)) {
                continue;
            }
            long id = manager.enqueue(context, info.url, info.cookie, info.headers, false, true);
            ids.edit().putLong(info.url, id).commit();
            PrefsClient.putLong(context, PrefEntryStore.getKey(info.packageName), "id", id);
            PrefStore.getInstance(context).add(entry);
        }
    }

    /**
     * Downloads the offered app through the plugin's download manager, showing its progress in the
     * update dialog; once downloaded, the system installer opens with the file. False when there
     * is no download manager.
     */
    public boolean downloadAndInstall(final AppInfo info) {
        File file = getDownloadFile(info.downloadUrl);
        if (file != null) {
            PackageUtils.installApk(context, file);
            return true;
        }
        final BaseDownloadManager manager = getManager();
        if (manager == null) {
            return false;
        }
        final String name = info.packageName + "_" + info.versionCode + ".apk";
        manager.addReporter(new SyncListener() {
            @Override
            public void onMessage(long id, String message) {
            }

            @Override
            public void onStart(long id) {
            }

            @Override
            public void onProgress(long id, long progress, long max) {
                if (max > 0 && id == ids.getLong(info.downloadUrl, -1L)) {
                    Message message = ProgressDialogPresenter.handler.obtainMessage(666);
                    Bundle data = new Bundle();
                    data.putInt("num", (int) (progress * 100 / max));
                    message.setData(data);
                    message.sendToTarget();
                }
            }

            @Override
            public void onWait(long id, int statusCode) {
            }

            @Override
            public void onCreate(long id) {
            }

            @Override
            public void onPaused(long id) {
            }

            @Override
            public void onFailed(long id, String reason) {
                if (id == ids.getLong(info.downloadUrl, -1L)) {
                    manager.removeReporter(this);
                    ProgressDialogPresenter.handler.sendEmptyMessage(250);
                }
            }

            @Override
            public void onLabel(long id, String targetFilePath) {
                if (targetFilePath != null && name.equals(new File(targetFilePath).getName())) {
                    manager.removeReporter(this);
                    PackageUtils.installApk(context, new File(targetFilePath));
                }
            }
        });
        long id = manager.enqueue(context, info.downloadUrl, name, info.titleText, true, true);
        ids.edit().putLong(info.downloadUrl, id).commit();
        return true;
    }

    /** A new offer replaces the old one: the file of the old offer's download goes. */
    public void saveDigest(Context context, String packageName) {
        DownloadInfo old = PrefEntryStore.getAppInfo(context, packageName);
        File file = old.url == null ? null : getDownloadFile(old.url);
        if (file != null) {
            file.delete();
        }
    }

    /** The file is there and is an archive of the package. */
    public boolean verifyDownloadedFile(String packageName, File file, boolean checkSignature) {
        if (file == null || !file.isFile()) {
            return false;
        }
        android.content.pm.PackageInfo info = context.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 0);
        return info != null && packageName.equals(info.packageName);
    }

    /** The downloaded file of this address, or null while it is not downloaded. */
    public File getDownloadFile(String downloadUrl) {
        BaseDownloadManager manager = getManager();
        long id = ids.getLong(downloadUrl, -1L);
        if (manager == null || id < 0 || !manager.isDownloaded(context, id)) {
            return null;
        }
        return manager.queryDownloadLocalFile(context, id);
    }
}
