/*
 * Saves bitmaps to image files at paths from StorageUtils. Some paths first run a BitmapUtils
 * processing pass on a mutable copy. The result can be registered with the media store. Most saves
 * go through writeBitmapWithQuality; the PNG branch of saveAs and the filter branch of
 * saveBitmapAndScan call BitmapUtils writers directly. Scanning means both MediaSaver.scanFile and
 * a MEDIA_SCANNER_SCAN_FILE broadcast for the same file. Exceptions during writing are caught and
 * reported as a "save_file_error" coded event carrying the CameraPrefs error code, so callers
 * still receive the path.
 */
package app.camera.core.preview.effect;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

import app.camera.CameraPrefs;
import app.ui.page.camera.storage.StorageUtils;
import app.camera.MediaSaver;
import app.exif.ExifHelper;
import app.stats.bridge.EventReportKt;
import util.BitmapUtils;

public class AdapterMap {

    public Bitmap bitmap;
    public Context context = null;
    /**
     * Passed to writeBitmap as its z flag, which ends up as the last argument of
     * MediaSaver.scanFile in save().
     */
    public boolean overwrite;

    public AdapterMap(final Context context, String str, final Bitmap bitmap, final boolean z) {
        this.context = context;
        this.bitmap = bitmap;
        this.overwrite = z;
    }

    /**
     * When filter saving is on, the processing pass runs on an ARGB_8888 mutable copy so the
     * caller's bitmap is left unchanged, and the copy is written at quality 100 and scanned.
     * Otherwise the original is written and scanned through writeBitmap.
     */
    public static String saveBitmapAndScan(Context context, Bitmap bitmap) {
        String saveFilePath = StorageUtils.createImageFilePath(context.getApplicationContext(), ".jpg");
        if (CameraPrefs.getInstance().isFilterSaveEnabled()) {
            Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            BitmapUtils.processBitmap(copy, copy.getWidth(),
                    copy.getHeight(), 0, context.getApplicationContext());
            BitmapUtils.saveBitmapToFile(context, copy, saveFilePath, 100);
            // Dimensions are read from the original, which matches the copy because Bitmap.copy
            // keeps the size.
            MediaSaver.scanFile(new File(saveFilePath), context,
                    bitmap.getWidth(), bitmap.getHeight(), 0, false);
            context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                    Uri.fromFile(new File(saveFilePath))));
        } else {
            writeBitmap(context, bitmap, saveFilePath, false, true);
        }
        return saveFilePath;
    }

    /**
     * Scanning is off, so the file is written but not announced to the media store here.
     */
    public static String saveBitmapQuick(Context context, Bitmap bitmap) {
        String createImagePath = StorageUtils.createImageFilePath(context.getApplicationContext(), ".jpg");
        writeBitmap(context, bitmap, createImagePath, false, false);
        return createImagePath;
    }

    /**
     * The processing pass runs on a copy before writing, and no scan is made.
     */
    public static String saveFilteredCopy(Context context, Bitmap bitmap) {
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        BitmapUtils.processBitmap(copy, copy.getWidth(), copy.getHeight(),
                0, context.getApplicationContext());
        String createImagePath = StorageUtils.createImageFilePath(context.getApplicationContext(), ".jpg");
        writeBitmap(context, copy, createImagePath, false, false);
        return createImagePath;
    }

    /**
     * Decodes the file at str and re-encodes it to str2 with scanning on. When z is set, it scans
     * str2 a second time with EXIF-corrected dimensions. For example, a 4000x3000 decode with
     * orientation 6 is scanned as 3000x4000. If decoding yields null, the dimension reads throw,
     * and the outer catch reports the error event.
     */
    public static void copyAndRescan(Context context, String str, String str2, boolean z) {
        try {
            Bitmap decodeFile = BitmapFactory.decodeFile(str);
            writeBitmap(context, decodeFile, str2, false, true);
            if (z) {
                int width = decodeFile.getWidth();
                int height = decodeFile.getHeight();
                // An unreadable EXIF block is ignored, leaving the decoded width and height as
                // they are.
                try {
                    // rotated by 90 or 270 degrees: swap the reported dimensions
                    int attributeInt = new ExifInterface(str)
                            .getAttributeInt("Orientation", 1);
                    if (attributeInt == 6 || attributeInt == 8) {
                        int i = width;
                        width = height;
                        height = i;
                    }
                } catch (Exception unused) {
                }
                File file = new File(str2);
                MediaSaver.scanFile(file, context, width, height, 0, false);
                context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                        Uri.fromFile(file)));
            }
        } catch (Exception unused2) {
            EventReportKt.reportCodedEvent("save_file_error",
                    null, String.valueOf(CameraPrefs.getInstance().getErrorCode()));
        }
    }

    /**
     * The extension follows the format. PNG output goes through BitmapUtils.saveAsPng and JPEG
     * through writeBitmap, and neither path scans.
     */
    public static String saveAs(Context context, Bitmap bitmap, boolean isPng) {
        String createImagePath = StorageUtils.createImageFilePath(context.getApplicationContext(), isPng ? ".png" : ".jpg");
        if (isPng) {
            BitmapUtils.saveAsPng(bitmap, createImagePath);
        } else {
            writeBitmap(context, bitmap, createImagePath, false, false);
        }
        return createImagePath;
    }

    /**
     * Fixes quality at 100. z is forwarded to scanFile, and z2 turns scanning on.
     */
    public static void writeBitmap(Context context, Bitmap bitmap, String str, boolean z, boolean z2) {
        writeBitmapWithQuality(context, bitmap, str, z, z2, 100);
    }

    //选择是否扫描
    public static void writeBitmapWithQuality(Context context, Bitmap bitmap, String str, boolean z, boolean z2, int i) {
        // i is the compression quality handed to ExifHelper.compressToStream. The stream is closed
        // by the try-with-resources block before any scan, so the scanner sees a complete file.
        try {
            File file = new File(str);
            try (FileOutputStream openOutputStream = StorageUtils.openOutputStreamFor(context, str)) {
                ExifHelper.compressToStream(bitmap, openOutputStream, 0, bitmap.getWidth(),
                        bitmap.getHeight(), i);
                openOutputStream.flush();
                openOutputStream.close();
            }
            // Scanning is optional so callers can write files without registering them with the
            // media store.
            if (z2) {
                MediaSaver.scanFile(file, context, bitmap.getWidth(),
                        bitmap.getHeight(), 0, z);
                context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                        Uri.fromFile(file)));
            }
        } catch (Exception unused) {
            EventReportKt.reportCodedEvent("save_file_error",
                    null, String.valueOf(CameraPrefs.getInstance().getErrorCode()));
        }
    }

    /**
     * Writes to a fresh .jpg path with scanning on and retries once at the same path. Since
     * writeBitmapWithQuality catches Exception itself, the retry is reached by throwables that
     * escape it, such as OutOfMemoryError.
     */
    public String save() {
        String createFilePath = StorageUtils.createImageFilePath(context.getApplicationContext(), ".jpg");
        try {
            writeBitmap(context, bitmap, createFilePath, overwrite, true);
        } catch (OutOfMemoryError | Exception unused) {
            writeBitmap(context, bitmap, createFilePath, overwrite, true);
        }
        return createFilePath;
    }
}
