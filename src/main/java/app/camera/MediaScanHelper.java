/*
 * Scans one file path through a MediaScannerConnection and reports the finished path to
 * ScanCallback. The constructor opens the connection. scanFile and onMediaScannerConnected each
 * scan the stored path, so whichever runs once both path and connection exist starts the scan.
 * release ends the connection and clears callback, so no later completion is reported.
 */
package app.camera;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * 媒体扫描 帮助类，扫描完成回调
 */
public class MediaScanHelper implements MediaScannerConnection.MediaScannerConnectionClient {
    public MediaScannerConnection connection;
    public ScanCallback callback = null;
    public String path;

    public MediaScanHelper(Context ctx, ScanCallback callback) {
        this.callback = callback;
        connection = new MediaScannerConnection(ctx, this);
        // The connection opens asynchronously; a path given to scanFile before it is connected is
        // scanned once it connects.
        connection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        if (path != null && connection != null) {
            connection.scanFile(path, null);
        }
    }

    @Override
    public void onScanCompleted(String s, Uri uri) {
        if (callback != null) {
            // s is the path the scanner finished, passed on unchanged.
            callback.onScanned(s);
        }
    }

    public void scanFile(String path) {
        // Only one path is held. A second call before the connection opens replaces the first
        // path, which is then never scanned.
        this.path = path;
        if (connection != null && connection.isConnected()) {
            connection.scanFile(this.path, null);
        }
    }

    public void release() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
            callback = null;
        }
    }


    public interface ScanCallback {
        void onScanned(String path);
    }

}
