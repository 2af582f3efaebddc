/*
 * Works out where the app's files go and moves bytes between them. Saved pictures go to the
 * external Pictures folder or, when that is unavailable, to a Pictures folder under internal
 * files. Temporary names go to the cache folder and cached texts to the files folder. Many methods
 * are aliases that only forward to one worker, so a change to the worker changes all of them. A
 * typical save writes to a temp path, then saveToGallery copies it, notifies the media scanner and
 * deletes the temp file.
 */
package app.camera;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.common.util.AppInfoFacade;

/**
 * Files of the app: where saved pictures, temporary files and cached texts go, copying them and
 * handing them to the gallery.
 */
public final class MediaFileUtils {

    /** getStorageState: storage usable, not mounted, too full. */
    public static final int STORAGE_OK = 0;
    public static final int STORAGE_UNMOUNTED = 1;
    public static final int STORAGE_FULL = 2;

    /**
     * 10 MiB, that is 10,485,760 bytes of free space, below which storage counts as full.
     */
    private static final long MIN_FREE_BYTES = 10L * 1024 * 1024;
    private static final String PREFS = "media_file_utils";

    private MediaFileUtils() {
    }

    // ---- directories ----

    /** The folder that saved pictures go to. */
    public static String getSaveDir(Context context) {
        // Returns null when external storage is unavailable, hence the internal fallback.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        // Runs on every call, so each new file name also creates the folder; its result is
        // ignored, so the path is returned even if creation failed.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getStorageDir(Context context) {
        return getSaveDir(context);
    }

    /** Root of the downloaded store materials. */
    public static String getStoreDownRoot(Context context) {
        File dir = new File(context.getFilesDir(), "store");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Makes sure the save folder is there before a save. */
    public static void acquire(Context context) {
        getSaveDir(context);
    }

    public static int getStorageState() {
        // An unmounted external card reports STORAGE_UNMOUNTED before any space is measured, even
        // though the fallback below could use internal storage.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return STORAGE_UNMOUNTED;
        }
        File dir = AppInfoFacade.getContext().getExternalFilesDir(null);
        if (dir == null) {
            dir = AppInfoFacade.getContext().getFilesDir();
        }
        StatFs stat = new StatFs(dir.getAbsolutePath());
        // With 8 MiB available the result is STORAGE_FULL; with 10 MiB or more it is STORAGE_OK.
        return stat.getAvailableBytes() < MIN_FREE_BYTES ? STORAGE_FULL : STORAGE_OK;
    }

    public static boolean directoryExists(String path) {
        return new File(path).isDirectory();
    }

    public static boolean createDirectory(String path) {
        File dir = new File(path);
        // True when the folder already exists, else the result of making it along with any
        // parents.
        return dir.isDirectory() || dir.mkdirs();
    }

    // ---- new file paths ----

    /** A new file name made of the time, with the extension (".jpg"). */
    public static String newFileName(Context context, String extension) {
        // A millisecond stamp in Locale.US, so the digits stay ASCII under any system locale; two
        // calls in the same millisecond give the same name, and the later write replaces the
        // earlier file.
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        return new File(getSaveDir(context), "IMG_" + stamp + extension).getAbsolutePath();
    }

    public static String createFilePath(Context context, String extension) {
        return newFileName(context, extension);
    }

    public static String createImagePath(Context context, String extension) {
        return newFileName(context, extension);
    }

    public static String createImageFile(Context context, String extension) {
        return newFileName(context, extension);
    }

    public static String newImageFile(Context context, String extension) {
        return newFileName(context, extension);
    }

    public static String getNewFilePath(Context context, String extension) {
        return newFileName(context, extension);
    }

    public static String createSaveFile(Context context, String extension) {
        return newFileName(context, extension);
    }

    /** A new file path in the cache folder. */
    public static String createTempPath(Context context, String extension) {
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        // The same stamp as newFileName but prefixed tmp_ and placed in the cache folder, which
        // the system may clear when space runs low.
        return new File(context.getCacheDir(), "tmp_" + stamp + extension).getAbsolutePath();
    }

    public static String createTempFile(Context context, String extension) {
        return createTempPath(context, extension);
    }

    public static String createTempImageFile(Context context, String extension) {
        return createTempPath(context, extension);
    }

    public static String createTempPathWithContext(Context context, String extension) {
        return createTempPath(context, extension);
    }

    public static String getCacheFile(Context context, String extension) {
        return createTempPath(context, extension);
    }

    public static FileOutputStream openOutputStream(Context context, String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            // Parents are made first because FileOutputStream does not create folders; an existing
            // file is truncated.
            parent.mkdirs();
        }
        return new FileOutputStream(file);
    }

    // ---- uris ----

    /** A content uri for the file, through the app's FileProvider ("<package>.fileprovider"). */
    public static Uri getFileUri(Context context, File file) {
        // The authority must match a provider declared for the app, and the file must lie under
        // one of its configured paths, or getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    public static Uri fileUri(Context context, File file) {
        return getFileUri(context, file);
    }

    public static boolean isTreeUri(Uri uri) {
        return uri != null && DocumentsContract.isTreeUri(uri);
    }

    /** Keeps the folder tree that the user picked for saving. */
    public static void saveUri(String uri) {
        // apply writes in the background; the value can be read from the same preferences at once.
        AppInfoFacade.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putString("tree_uri", uri).apply();
    }

    // ---- copy, delete ----

    public static void copy(Context context, String src, String dst) throws IOException {
        File out = new File(dst);
        File parent = out.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // Both streams close even when reading or writing throws; dst is truncated on opening, so
        // a failed copy can leave a partial file.
        try (InputStream in = new FileInputStream(src); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
        }
    }

    public static boolean copyImage(Context context, String src, String dst) {
        try {
            copy(context, src, dst);
            return true;
        } catch (IOException e) {
            // Any I/O failure, including a missing source, becomes false.
            return false;
        }
    }

    /** Copies the picture to dst and tells the gallery about it. */
    public static boolean copyToGallery(Context context, String src, String dst) {
        if (!copyImage(context, src, dst)) {
            return false;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(dst))));
        return true;
    }

    public static boolean saveToGallery(Context context, String tempPath, String dstPath) {
        boolean saved = copyToGallery(context, tempPath, dstPath);
        if (saved) {
            // The temp file is removed only after a successful copy; the result of its delete is
            // ignored.
            new File(tempPath).delete();
        }
        return saved;
    }

    public static boolean deleteFile(Context context, String path) {
        File file = new File(path);
        // A file that is already absent counts as deleted.
        return !file.exists() || file.delete();
    }

    public static boolean deleteDocument(Context context, String path) {
        return deleteFile(context, path);
    }

    public static void putDimensions(ContentValues values, int width, int height) {
        values.put(MediaStore.MediaColumns.WIDTH, width);
        values.put(MediaStore.MediaColumns.HEIGHT, height);
    }

    // ---- cached texts (files dir) ----

    /** The text of the cached file, or null when it is missing or larger than maxBytes. */
    public static String readText(Context context, String name, long maxBytes) {
        File file = new File(context.getFilesDir(), name);
        // Size is checked before reading, so with maxBytes 4096 a 5000-byte file returns null
        // without being opened.
        if (!file.isFile() || file.length() > maxBytes) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                bos.write(buf, 0, n);
            }
            // Bytes are decoded as UTF-8, matching writeText.
            return new String(bos.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean writeText(Context context, String text, String name) {
        // Replaces any earlier file of that name; a failed write returns false.
        try (OutputStream os = new FileOutputStream(new File(context.getFilesDir(), name))) {
            os.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean saveText(Context context, String text, String name) {
        return writeText(context, text, name);
    }

    public static String getAssetFromFolder(Context context, String name, long maxBytes) {
        return readText(context, name, maxBytes);
    }

    public static boolean saveAssetToFolder(Context context, String text, String name) {
        return writeText(context, text, name);
    }
}
