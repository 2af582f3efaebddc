/*
 * Static helpers for the collage screens. One draws a PuzzleView into a new bitmap. One turns a
 * content Uri into a file path through a query. Two check paths: fileExists rejects a blank or
 * missing path, and isImage relies on it before it reads image bounds.
 */
package app.collage.ui.fragment.pager;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.share.PuzzleView;

import java.io.File;

public class ImageUtils {

    /**
     * The view is prepared for capture and redrawn first. invalidate may only be called on the
     * main thread, so other threads use postInvalidate. The bitmap takes the view's current size,
     * and a view that has no layout yet has width 0, which makes createBitmap throw. The caller
     * owns the returned bitmap.
     */
    public static Bitmap captureView(PuzzleView view) {
        view.prepareForCapture();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            view.invalidate();
        } else {
            view.postInvalidate();
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Reads the DATA column of the first row. The result is null when the query gives no cursor,
     * no rows, or throws, for example when the column is absent and getColumnIndex returns -1. The
     * cursor is closed in finally on every path.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        String srcPath = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,null,null,null,null);
            if (cursor != null && cursor.moveToFirst()){
                srcPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
        }catch (Exception exception){
            exception.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return srcPath;
    }

    /**
     * A null or empty path returns false without touching the file system.
     */
    public static boolean fileExists(String path){
        if(TextUtils.isEmpty(path)){
            return false;
        }else {
            File file = new File(path);
            return  file.exists();
        }
    }

    /** A file that the decoder reads as an image, so it has a width and a height. */
    public static boolean isImage(String path) {
        // inJustDecodeBounds reads only the header and allocates no pixels, so decodeFile returns
        // null here and only outWidth and outHeight matter. An unreadable file leaves both at zero
        // or below.
        if (!fileExists(path)) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0;
    }


}
