package app.cache.download;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.camera.core.StringDecoder;
import app.device.util.FileUtils;
import app.permission.PermissionHelper;
import app.launch.tracking.UpdateReceiver;
import app.prefs.PrefsClient;

public abstract class BaseDownloadManager {
    public List<SyncListener> reporters = new ArrayList<SyncListener>();

    private synchronized Collection<SyncListener> snapshotReporters() {
        return new ArrayList<SyncListener>(reporters);
    }

    public synchronized boolean addReporter(SyncListener reporter) {
        if (reporter == null) {
            return false;
        }
        return reporters.add(reporter);
    }

    public synchronized boolean removeReporter(SyncListener reporter) {
        return reporters.remove(reporter);
    }

    public abstract long enqueue(Context context, String uri, String md5, String title, boolean showNotify, boolean autoWifi);
    public abstract long enqueue(Context context, String uri, String cookie, String refer, String title, boolean showNotify, boolean autoWifi);

    public abstract boolean isDownloaded(Context context, long identify);
    public abstract boolean isDownloading(Context context, long identify);

    public abstract int queryDownloadStatus(Context context, long identify);
    public abstract boolean isDownloading(int status);

    public abstract File queryDownloadLocalFile(Context context, long identify);

    public abstract void cancel(Context context, long identify);

    public abstract int statusFailed();
    public abstract int statusFinish();
    public abstract int statusPause();
    public abstract int statusStart();

    public static final String ACTION_DOWNLOAD_SUCCESS(String logic) {
        return logic + StringDecoder.decode("");
    }

    public final void notifyStartDownloadPrepared(long identify, String message) {
        Collection<SyncListener> reporters = snapshotReporters();
        for (SyncListener current : reporters) {
            current.onMessage(identify, message);
        }
    }

    public final void notifyDownloadStart(long identify) {
        Collection<SyncListener> reporters = snapshotReporters();
        for (SyncListener current : reporters) {
            current.onStart(identify);
        }
    }

    public final void notifyProgressChanged(long identify, long progress, long max) {
        Collection<SyncListener> reporters = snapshotReporters();
        for (SyncListener current : reporters) {
            current.onProgress(identify, progress, max);
        }
    }

    public final void notifyDownloadOnWait(long identify, int statusCode) {
        Collection<SyncListener> reporters = snapshotReporters();
        for (SyncListener current : reporters) {
            current.onWait(identify, statusCode);
        }
    }

    public final void notifyDownloadCreate(long identify) {
        Collection<SyncListener> reporters = snapshotReporters();
        for (SyncListener current : reporters) {
            current.onCreate(identify);
        }
    }

    public final void notifyDownloadPaused(long identify) {
        Collection<SyncListener> reporters = snapshotReporters();
        for (SyncListener current : reporters) {
            current.onPaused(identify);
        }
    }

    public final void notifyDownloadFailed(long identify, String desc) {
        Collection<SyncListener> reporters = snapshotReporters();
        for (SyncListener current : reporters) {
            current.onFailed(identify, desc);
        }
    }

    public final void notifyDownloadSuccess(long identify, String targetFilePath) {
        UpdateReceiver updateReceiver = UpdateReceiver.getInstance();
        Context context = updateReceiver.getContext();
        String fileName = findFileNameById(context, identify);
        if (!TextUtils.isEmpty(fileName)) {
            Intent intent = new Intent(ACTION_DOWNLOAD_SUCCESS(fileName));
            intent.putExtra(StringDecoder.decode(""), fileName);
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }

        Collection<SyncListener> reporters = snapshotReporters();
        for (SyncListener current : reporters) {
            current.onLabel(identify, targetFilePath);
        }
    }

    private synchronized String findFileNameById(Context context, long identify) {
        String fileName = null;
        String keyName = StringDecoder.decode("");
        String key = StringDecoder.decode("");
        List<String> istoreKeys = PrefsClient.getStringSet(context, keyName, key);
        if (istoreKeys == null) {
            return fileName;
        }

        for (final String fileKey : istoreKeys) {
            String iconKey = PrefEntryStore.toKey(fileKey);
            String nameKey = StringDecoder.decode("");
            long storeDownloadId = PrefsClient.getLong(context, iconKey, nameKey, -1L);
            if (storeDownloadId == identify) {
                fileName =  fileKey;
                break;
            }
        }

        return fileName;
    }

    public boolean clearUnUsedFiles(Context context) {
        String cacheFolder = getNeptuneDownloadDir(context);
        File folder = new File(cacheFolder);
        if (!folder.isDirectory() || !folder.exists()) {
            return false;
        }
        File[] files = folder.listFiles();
        if (files == null) {
            return false;
        }

        for (File file : files) {
            if (file == null) {
                continue;
            }

            //跳过指定扩展名的文件
            int index = file.getName().lastIndexOf('.');
            if (index > -1) {
                String fileType = StringDecoder.decode("");
                if (file.getName().substring(index).toLowerCase().equals(fileType)) {
                    continue;
                }
            }

            long timeStamp = System.currentTimeMillis() - file.lastModified();
            if (timeStamp > TimeUnit.DAYS.toMillis(15)) {
                //超过15天则删除
                try {
                    FileUtils.deleteFile(file);
                } catch (Exception exception) {
                }
            }
        }
        return true;
    }

    public String getNeptuneDownloadDir(Context context) {
        File result = null;
        String permision = StringDecoder.decode("");
        boolean hasPermission = PermissionHelper.isGranted(context, permision);
        if (hasPermission) {
            //有权限
            File exDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            result = new File(exDir, context.getPackageName());
        } else {
            //没权限
            File cacheDir = context.getCacheDir();
            File exDir = new File(cacheDir, StringDecoder.decode(""));
            result = exDir;
        }
        return result.getAbsolutePath();

    }
}
