package app.net.codec2;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.download2.DownloadInfo;

/**
 * The app's download manager: fetches each enqueued request on its own thread into the request's
 * destination, tells the listeners of its steps, and answers queries by id with the status
 * (1 pending, 2 running, 8 done, 16 failed) and the local file.
 */
public class DownloadEngine {
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_RUNNING = 2;
    public static final int STATUS_SUCCESSFUL = 8;
    public static final int STATUS_FAILED = 16;

    public static DownloadEngine instance;

    public final List<DownloadListener> listeners = new ArrayList<>();
    public final Map<Long, DownloadInfo> downloads = new LinkedHashMap<>();
    public long nextId = 1;

    public static synchronized DownloadEngine getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadEngine();
        }
        return instance;
    }

    public synchronized void addListener(DownloadListener listener) {
        listeners.add(listener);
    }

    public synchronized List<DownloadListener> listeners() {
        return new ArrayList<>(listeners);
    }

    public long enqueue(Request request) {
        final DownloadInfo info = new DownloadInfo();
        synchronized (this) {
            info.id = nextId++;
            downloads.put(info.id, info);
        }
        info.fileUrl = request.uri.toString();
        info.fileDir = request.dir;
        info.fileName = request.name;
        info.title = request.title;
        info.mimeType = request.mimeType;
        info.visibility = request.notificationVisibility;
        info.status = STATUS_PENDING;
        for (DownloadListener l : listeners()) {
            l.onCreate(info.id);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(info);
            }
        }).start();
        return info.id;
    }

    public void download(DownloadInfo info) {
        info.status = STATUS_RUNNING;
        for (DownloadListener l : listeners()) {
            l.onStart(info.id);
        }
        File file = new File(info.fileDir, info.fileName);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(info.fileUrl).openConnection();
            try {
                info.httpCode = connection.getResponseCode();
                if (info.httpCode != HttpURLConnection.HTTP_OK) {
                    throw new java.io.IOException("download answered " + info.httpCode);
                }
                info.totalBytes = connection.getContentLengthLong();
                file.getParentFile().mkdirs();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        if (!isKnown(info.id)) {
                            return;
                        }
                        out.write(buffer, 0, n);
                        info.currentBytes += n;
                        for (DownloadListener l : listeners()) {
                            l.onProgress(info);
                        }
                    }
                }
            } finally {
                connection.disconnect();
            }
            info.status = STATUS_SUCCESSFUL;
            for (DownloadListener l : listeners()) {
                l.onSuccess(info);
            }
        } catch (Exception e) {
            file.delete();
            info.status = STATUS_FAILED;
            info.failMsg = String.valueOf(e.getMessage());
            for (DownloadListener l : listeners()) {
                l.onFailed(info);
            }
        }
    }

    public synchronized boolean isKnown(long id) {
        return downloads.containsKey(id);
    }

    /** Forgets the download and deletes its file. */
    public void remove(long id) {
        DownloadInfo info;
        synchronized (this) {
            info = downloads.remove(id);
        }
        if (info != null) {
            new File(info.fileDir, info.fileName).delete();
        }
    }

    public Cursor query(Query query) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "status", "local_uri"});
        DownloadInfo info;
        synchronized (this) {
            info = downloads.get(query.id);
        }
        if (info != null) {
            cursor.addRow(new Object[]{info.id, info.status, Uri.fromFile(new File(info.fileDir, info.fileName)).toString()});
        }
        return cursor;
    }

    public static class Request {
        public final Uri uri;
        public String dir;
        public String name;
        public String title;
        public String mimeType;
        public int notificationVisibility;
        public int allowedNetworkTypes;
        public boolean visibleInDownloadsUi;

        public Request(Uri uri) {
            this.uri = uri;
        }

        public void setDestination(String dir, String name) {
            this.dir = dir;
            this.name = name;
        }

        public void setVisibleInDownloadsUi(boolean visible) {
            this.visibleInDownloadsUi = visible;
        }

        public void setNotificationVisibility(int visibility) {
            this.notificationVisibility = visibility;
        }

        public void setAllowedNetworkTypes(int types) {
            this.allowedNetworkTypes = types;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setMimeType(String mimeType) {
            this.mimeType = mimeType;
        }
    }

    public static class Query {
        public long id = -1;

        public void setFilterById(long id) {
            this.id = id;
        }
    }
}
