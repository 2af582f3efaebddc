package app.storage;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** Text kept in the app's cache folder under a key, such as the last server response of a list. */
public final class TextCache {

    public static File cacheFile(Context context, String key) {
        return new File(new File(context.getCacheDir(), "text_cache"), key);
    }

    public static void writeCache(Context context, String text, String key) {
        File file = cacheFile(context, key);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
        }
    }

    /** The stored text, at most maxBytes of it; null when nothing is stored. */
    public static String readCache(Context context, String key, long maxBytes) {
        File file = cacheFile(context, key);
        if (!file.isFile()) {
            return null;
        }
        int size = (int) Math.min(file.length(), maxBytes);
        byte[] data = new byte[size];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < size) {
                int n = in.read(data, read, size - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
