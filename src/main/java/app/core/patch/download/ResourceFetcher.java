/*
 * Starts a new thread for each fetch, which downloads the spec's URL into the target file over
 * HttpURLConnection. Only when the download succeeds does it call listener.onPatchReady, on that
 * same background thread. download writes a ".tmp" sibling first and moves it into place at the
 * end.
 */
package app.core.patch.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.tinker.callback.DownloadSpec;
import app.tinker.callback.TypedListener;

/** Downloads a patch from its address on a background thread and tells the listener when it is there. */
final class ResourceFetcher {

    private ResourceFetcher() {
    }

    static void fetch(final DownloadSpec spec, final File target, final TypedListener<?> listener) {
        new Thread("patch-fetch") {
            @Override
            public void run() {
                if (download(spec.getUrl(), target)) {
                    // Runs on the fetch thread, not the main thread; after a failed download the
                    // listener is never called.
                    listener.onPatchReady(target);
                }
            }
        }.start();
    }

    /** Writes a temporary copy, then renames it over the target, so a broken download leaves nothing. */
    static boolean download(String url, File target) {
        // Sits beside the target, so patch.apk becomes patch.apk.tmp in the same folder, and the
        // final rename stays within one directory.
        File temp = new File(target.getParentFile(), target.getName() + ".tmp");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any final status other than 200 counts as failure, before anything is written.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at the end of the stream, and the loop copies until then.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            // The old target is deleted before the rename; if renameTo still fails, the method
            // returns false.
            target.delete();
            return temp.renameTo(target);
        } catch (Exception e) {
            // Any exception, including a timeout after 15s connecting or 30s reading, deletes the
            // partial temporary file.
            temp.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
