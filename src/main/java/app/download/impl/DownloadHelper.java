/*
 * Adapts the download engine from DownloadEngine.getInstance to BaseDownloadManager. enqueue
 * builds engine requests and returns the engine's id. The status and file queries read the first
 * row of a cursor filtered by that id. Engine callbacks go through one listener into the static
 * dispatch helpers, which call the base class's notify methods. The constructor registers that
 * listener, and the initialized flag keeps an instance from registering it twice.
 */
package app.download.impl;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

import app.cache.download.BaseDownloadManager;
import app.common.util.AppInfoFacade;
import app.download2.DownloadInfo;
import app.net.codec2.DownloadEngine;
import app.net.codec2.DownloadListener;

/**
 * Bridges the download engine returned by DownloadEngine.getInstance to BaseDownloadManager, turning
 * engine callbacks into notify calls keyed by download id.
 */
public class DownloadHelper extends BaseDownloadManager {

    /**
     * Set to true the first time initListener runs on an instance; it is read and written only
     * while holding this instance's lock.
     */
    public boolean initialized = false;

    /**
     * The single callback object handed to the engine. Each override forwards the event's id and
     * data to the matching dispatch helper. onPending and onResume forward nothing.
     */
    public DownloadListener listener = new DownloadListener() {

        @Override
        public void onCreate(long downloadId) {
            dispatchCreate(DownloadHelper.this, downloadId);
        }

        @Override
        public void onSuccess(DownloadInfo info) {
            // The reported path joins info.fileDir and info.fileName with the platform separator,
            // e.g. "/d" and "a.apk" give "/d/a.apk".
            dispatchSuccess(DownloadHelper.this, (int) info.id, new File(info.fileDir, info.fileName).getPath());
        }

        @Override
        public void onProgress(DownloadInfo info) {
            if (info != null) {
                dispatchProgress(DownloadHelper.this, (int) info.id, info.totalBytes, info.currentBytes);
            }
        }

        @Override
        public void onStart(long downloadId) {
            dispatchStart(DownloadHelper.this, downloadId);
        }

        @Override
        public void onPending(DownloadInfo info) {
        }

        @Override
        public void onResume(long downloadId) {

        }

        @Override
        public void onPaused(DownloadInfo info) {
            dispatchPaused(DownloadHelper.this, info.id);
        }

        @Override
        public void onFailed(DownloadInfo info) {
            if (info != null) {
                dispatchFailed(DownloadHelper.this, (int) info.id, info.failMsg);
            }
        }

        @Override
        public void onWait(DownloadInfo info) {
            if (info != null) {
                // The download's status is passed on in the parameter that dispatchOnWait names
                // errorCode.
                dispatchOnWait(DownloadHelper.this, info.id, info.status);
            }
        }
    };

    /**
     * Registers the listener with the engine for the application context, so callbacks start
     * arriving as soon as the object exists.
     */
    public DownloadHelper() {
        synchronized (DownloadHelper.class) {
            initListener(AppInfoFacade.getContext());
        }
    }

    public static void dispatchSuccess(DownloadHelper dataSource, long downloadId, String outerFile) {
        dataSource.notifyDownloadSuccess(downloadId, outerFile);
    }

    public static void dispatchPaused(DownloadHelper dataSource, long downloadId) {
        dataSource.notifyDownloadPaused(downloadId);
    }

    public static void dispatchCreate(DownloadHelper dataSource, long downloadId) {
        dataSource.notifyDownloadCreate(downloadId);
    }

    public static void dispatchOnWait(DownloadHelper dataSource, long downloadId, int errorCode) {
        dataSource.notifyDownloadOnWait(downloadId, errorCode);
    }

    public static void dispatchProgress(DownloadHelper dataSource, long downloadId, long sum, long done) {
        // The order of the two values is swapped here: for total 1000 and current 250,
        // notifyProgressChanged receives (id, 250, 1000).
        dataSource.notifyProgressChanged(downloadId, done, sum);
    }

    public static void dispatchStart(DownloadHelper dataSource, long downloadId) {
        dataSource.notifyDownloadStart(downloadId);
    }

    public static void dispatchFailed(DownloadHelper dataSource, long downloadId, String reason) {
        dataSource.notifyDownloadFailed(downloadId, reason);
    }

    @Override
    public void cancel(Context context, long downloadId) {
        DownloadEngine.getInstance(context).remove(downloadId);
    }

    @Override
    public int statusFinish() {
        return 8;
    }

    @Override
    public int statusStart() {
        return 2;
    }

    @Override
    public int statusPause() {
        return 4;
    }

    @Override
    public int statusFailed() {
        return 16;
    }

    @Override
    public boolean isDownloading(int status) {
        // 4 is also what statusPause returns, so a paused download counts as downloading. 8 and
        // 16, the values of statusFinish and statusFailed, do not.
        return status == 1 ||
                status == 2 ||
                status == 4 ||
                status == 32 ||
                status == 64;
    }

    @Override
    public long enqueue(Context context, String url, String name, String displayName, boolean showNotification, boolean allowRoaming) {
        // Without a MIME type argument, the download defaults to the Android package-archive type.
        return enqueue(context, url, name, displayName, "application/vnd.android.package-archive", showNotification, allowRoaming);
    }

    @Override
    public long enqueue(Context context, String url, String name, String displayName, String mineType, boolean showNotification, boolean allowRoaming) {
        DownloadEngine mgr = DownloadEngine.getInstance(context);
        Uri uri = Uri.parse(url);

        DownloadEngine.Request request = new DownloadEngine.Request(uri);
        // Any file already at the destination path with this name is deleted before the request is
        // made. This is the same directory and name passed to setDestination.
        File file = new File(getNeptuneDownloadDir(context), name);
        if (file.exists()) {
            file.delete();
        }
        request.setDestination(getNeptuneDownloadDir(context), name);
        request.setVisibleInDownloadsUi(false);
        // 2 when a notification is wanted, 1 otherwise; the codes are only meaningful to
        // DownloadEngine.Request.
        request.setNotificationVisibility(showNotification ? 2 : 1);
        // Not allowing roaming gives -1, and allowing it gives 2.
        request.setAllowedNetworkTypes(!allowRoaming ? -1 : 2);
        request.setTitle(displayName);
        request.setMimeType(mineType);
        // The returned id is the key that cancel, the queries and every callback use.
        return mgr.enqueue(request);
    }

    public final void initListener(Context context) {
        synchronized (this) {
            if (!initialized) {
                initialized = true;
                DownloadEngine mgr = DownloadEngine.getInstance(context);
                mgr.addListener(listener);
            }
        }
    }

    @Override
    public boolean isDownloaded(Context context, long downloadId) {
        // Negative ids return false without querying the engine.
        if (downloadId < 0L) {
            return false;
        }
        boolean result = false;

        DownloadEngine.Query query = new DownloadEngine.Query();
        query.setFilterById(downloadId);
        Cursor cursor = DownloadEngine.getInstance(context).query(query);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // Only the first matching row is read. The finally block closes the cursor
                    // even if reading it throws.
                    int status = cursor.getInt(cursor.getColumnIndex("status"));
                    // True only when the status equals 8, the value of statusFinish.
                    result = status == 8;
                }
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    @Override
    public boolean isDownloading(Context context, long downloadId) {
        if (downloadId < 0L) {
            return false;
        }
        boolean result = false;

        DownloadEngine.Query query = new DownloadEngine.Query();
        query.setFilterById(downloadId);
        Cursor cursor = DownloadEngine.getInstance(context).query(query);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int status = cursor.getInt(cursor.getColumnIndex("status"));
                    // The raw status is judged by the status-only isDownloading overload.
                    result = isDownloading(status);
                }
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    @Override
    public int queryDownloadStatus(Context context, long downloadId) {
        DownloadEngine.Query query = new DownloadEngine.Query();
        query.setFilterById(downloadId);
        // If the cursor is null or has no row, the result stays 16, the same value statusFailed
        // returns. Unlike the two checks above, negative ids are queried here as well.
        int result = 16;
        Cursor cursor = DownloadEngine.getInstance(context).query(query);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    result = cursor.getInt(cursor.getColumnIndex("status"));
                }
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    @Override
    public File queryDownloadLocalFile(Context context, long downloadId) {
        DownloadEngine.Query query = new DownloadEngine.Query();
        query.setFilterById(downloadId);
        Cursor cursor = DownloadEngine.getInstance(context).query(query);
        String localPath = null;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // The stored local_uri is parsed as a URI and only its path part is kept.
                    localPath = Uri.parse(cursor.getString(cursor.getColumnIndex("local_uri"))).getPath();
                }
            } finally {
                cursor.close();
            }
        }
        // TextUtils.isEmpty treats null as empty, so a missing row, a null cursor or an empty path
        // all give null instead of a File.
        if (TextUtils.isEmpty(localPath)) {
            return null;
        }
        return new File(localPath);
    }
}
