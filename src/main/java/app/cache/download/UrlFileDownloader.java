package app.cache.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.content.Context;

/** Fetches an address into a file and hands the file on when it is complete and valid. */
public class UrlFileDownloader {

    public interface Listener2 {
        boolean isValid(String url, File file);

        /** The length the file must have, or 0 for any. */
        int getExpectedLength();

        void onDownloaded(String url, File file);
    }

    /** Runs on the caller's thread; a failed or invalid download leaves no file and tells nobody. */
    public static void download(Context context, String url, File file, Listener2 listener) {
        File part = new File(file.getPath() + ".part");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            part.delete();
            return;
        }
        int expected = listener.getExpectedLength();
        if ((expected > 0 && part.length() != expected) || !listener.isValid(url, part) || !part.renameTo(file)) {
            part.delete();
            return;
        }
        listener.onDownloaded(url, file);
    }
}
