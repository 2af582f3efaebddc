package app.ui.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.camera.core.preview.crop.CropRatio;
import app.data.db.model.AspectMatcher;

/**
 * Saves a captured JPEG: turned by the picture rotation (mirrored for the front camera), cut to
 * the chosen crop, written to the given uri or to a file of the app, then handed to the callback.
 * A device that gives no JPEG bytes gives a picture of the asked size with no content.
 */
public class PictureSaveTask {
    public final int type;
    public final int rotation;
    public final int width;
    public final int height;
    public final Uri saveUri;
    public final Bitmap frame;
    public final PictureSaveCallback callback;
    public final boolean front;
    public final int filterId;
    public final CropRatio crop;
    public String path;

    public PictureSaveTask(int type, int rotation, int width, int height, Uri saveUri, Bitmap frame,
                           PictureSaveCallback callback, boolean front, int filterId, CropRatio crop) {
        this.type = type;
        this.rotation = rotation;
        this.width = width;
        this.height = height;
        this.saveUri = saveUri;
        this.frame = frame;
        this.callback = callback;
        this.front = front;
        this.filterId = filterId;
        this.crop = crop;
    }

    public void save(byte[] data) {
        Bitmap bitmap = data != null && data.length > 0 ? BitmapFactory.decodeByteArray(data, 0, data.length) : null;
        if (bitmap == null) {
            bitmap = frame != null ? frame : Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        if (front) {
            matrix.postScale(-1f, 1f);
        }
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (crop != null) {
            AspectMatcher ratio = CropRatio.forType(crop);
            if (bitmap.getWidth() > bitmap.getHeight()) {
                ratio = ratio.getWidth() < ratio.getHeight() ? ratio.inverse() : ratio;
            } else {
                ratio = ratio.getWidth() > ratio.getHeight() ? ratio.inverse() : ratio;
            }
            int w = bitmap.getWidth();
            int h = w * ratio.getHeight() / ratio.getWidth();
            if (h > bitmap.getHeight()) {
                h = bitmap.getHeight();
                w = h * ratio.getWidth() / ratio.getHeight();
            }
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
        }
        try {
            OutputStream out;
            if (saveUri != null) {
                out = callback.activity.getContentResolver().openOutputStream(saveUri);
                path = saveUri.getPath();
            } else {
                File dir = new File(callback.activity.getFilesDir(), "camera");
                dir.mkdirs();
                File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
                out = new FileOutputStream(file);
                path = file.getAbsolutePath();
            }
            try {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)) {
                    return;
                }
            } finally {
                out.close();
            }
        } catch (IOException e) {
            return;
        }
        callback.onPictureSaved(path, filterId);
    }
}
