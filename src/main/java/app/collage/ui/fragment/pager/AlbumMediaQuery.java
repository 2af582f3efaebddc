package app.collage.ui.fragment.pager;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据相册id获取这个相册里面的照片，以及获取所有相册
 */

public class AlbumMediaQuery {

    /**
     * Returns the images in one bucket, newest first. Any query failure is swallowed and yields an
     * empty or partial list instead of an exception.
     */
    public static List<ImageItem> getImages(Context context, String bucketId) {
        List<ImageItem> images = new ArrayList<>();
        String path;
        long now;
        Cursor cursor = null;
        // The first value binds BUCKET_ID; the remaining five fill the five MIME placeholders in
        // order, so adding a type means adding a "?" too.
        String[] args = {
                String.valueOf(bucketId),
                "image/jpeg",
                "image/png",
                "image/jpg",
                "image/webp",
                "image/x-ms-bmp"
        };
        try {
            String selection = MediaStore.Images.Media.BUCKET_ID + "=? AND "
                    + MediaStore.Images.Media.MIME_TYPE + " IN(?,?,?,?,?)";
            // Sorts by DATE_TAKEN, and by DATE_ADDED where DATE_TAKEN is null.
            String sortOrder = "COALESCE(" + MediaStore.Images.Media.DATE_TAKEN + "," + MediaStore.Images.Media.DATE_ADDED + ") DESC";
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN,
                            MediaStore.Images.Media.DATE_ADDED}, selection,
                    args, sortOrder);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    now = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));
                    // DATE_TAKEN is in milliseconds and DATE_ADDED in seconds, so the fallback is
                    // scaled, e.g. 1700000000 becomes 1700000000000.
                    if (now == 0) {
                        now = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
                        now *= 1000L;
                    }
                    // Paths that ImageUtils rejects are skipped even though the MIME filter
                    // matched.
                    if (ImageUtils.isImage(path)) {
                        images.add(new ImageItem(path, now));
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception ignored) {
        } finally {
            // 释放资源
            if (cursor != null) {
                cursor.close();
            }
        }
        return images;
    }

    /**
     * Lists each bucket once. Camera buckets are moved to the front; the rest keep the display
     * name order from the query.
     */
    public static List<TextPair> getBuckets(Context context) {
        List<TextPair> bucketList = new ArrayList<>();
        TextPair shapeContourBucket;
        List<String> bucketIds = new ArrayList<>();
        String bucketId;
        String path;
        String sortOrder;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                            MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    shapeContourBucket = new TextPair();
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                    // The id is recorded before the name check, so a bucket whose first row has an
                    // empty name is skipped for good, even if later rows have a name.
                    if (!bucketIds.contains(bucketId)) {
                        bucketIds.add(bucketId);
                        sortOrder = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                        if (TextUtils.isEmpty(sortOrder)) {
                            // Inside do-while, continue jumps to the moveToNext condition, so the
                            // loop still advances.
                            continue;
                        }
                        shapeContourBucket.setFirst(bucketId);
                        shapeContourBucket.setSecond(sortOrder);
                        // Each Camera bucket goes to index 0, so with several of them the last one
                        // found ends up first.
                        if (path.contains(Environment.DIRECTORY_DCIM + "/Camera/")) {
                            bucketList.add(0, shapeContourBucket);
                        } else {
                            bucketList.add(shapeContourBucket);
                        }
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return bucketList;
    }
}
