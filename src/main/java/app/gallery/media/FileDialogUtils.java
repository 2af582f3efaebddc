/*
 * Static helpers that read images and videos from the Android MediaStore into Picture, Video and
 * SortableItem objects or plain path lists, and that remove media entries. Most query methods
 * follow one shape: build a projection, sort newest first with dateSortOrder, walk the cursor,
 * keep only JPEG/PNG rows through isImageMimeType, scale second-based columns to milliseconds, and
 * close the cursor in finally. When a query throws, they return whatever was collected, usually an
 * empty list. queryAlbums calls countPicturesInBucket and isOnSdCard for each bucket, and
 * normalizeName strips the "(SD)" tag again when ordering. getStickers shares two static fields as
 * a timed cache across calls.
 */
package app.gallery.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.corelab.daltarix.Daltarix;

import app.album.model.Picture;
import app.album.model.SortableItem;
import app.album.model.Video;
import app.camera.LogUtils;
import app.ui.page.camera.storage.StorageUtils;
import app.camera.PendingTaskQueue;
import app.info2.ChannelReader;
import app.camera.menu.BitmapSaver;
import app.analytics.LegacyStorageCheck;

/**
 * Every member is static, so the class holds no per-instance state; the only shared mutable state
 * is the pair of sticker-cache fields, which getStickers reads and writes.
 */
public class FileDialogUtils {
    /**
     * List object last produced by the cached branch of getStickers; that branch hands out this
     * same instance, so every caller inside the cache window receives one shared list.
     */
    public static ArrayList<Picture> stickerCache = new ArrayList<>();
    /**
     * Wall-clock milliseconds of the last cached sticker query; 0 means no query has run yet, and
     * getStickers treats that as an empty cache however small the time difference is.
     */
    public static long lastStickerQuery = 0;

    /**
     * ORDER BY fragment used by nearly every query here: each row is ranked by the first non-null
     * of date_modified, datetaken and date_added, largest first, so a row with no date_modified
     * falls back to datetaken, and a row with neither falls back to date_added.
     */
    public static String dateSortOrder(){
        return "COALESCE(date_modified,datetaken,date_added) DESC";
    }

    /**
     * Images whose path contains DCIM/Camera/ in any letter case, taken from the external images
     * table; the directory filtering happens in queryPicturesInDir.
     */
    public static ArrayList<Picture> getCameraImages(Context context){
        return queryCameraPictures(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    /**
     * Writes into a caller-owned array: slot 0 gets the total image row count and slot 1 the
     * newest date_added in milliseconds. Arrays shorter than 2 are left untouched, and a null
     * cursor, an empty table or any exception leaves the slots with their previous values.
     */
    public static void fillImageStats(Context context, long[] images){
        if(images.length<2) return;

        Cursor cursor = null;
        try {
            // Only date_added is projected because just the first row's value and the row count
            // are needed.
            String[] projection = new String[]{ MediaStore.Images.Media.DATE_ADDED };
            String sortOrder = MediaStore.Images.Media.DATE_ADDED + " DESC";
            cursor = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    null,
                    null,
                    sortOrder
            );
            if(cursor!=null) {
                // The count covers every row in the images table, with no MIME filter, unlike most
                // other methods here.
                images[0] = cursor.getCount();
                if(cursor.moveToFirst()){
                    // Because the sort order is date_added descending, the first row is the most
                    // recently added image. Its date_added is what gets stored.
                    images[1] = cursor.getLong(0)*1000;
                }
            }
        } catch (Exception e) {

        }finally {
            if(cursor!=null){
                try {
                    cursor.close();
                }catch (Exception e){}
            }
        }

    }
    /**
     * Looks up one image by an exact DATA path match and fills every field the projection offers.
     * The result is null when nothing matches, the cursor is null, or the query throws. If several
     * rows share the path, only the first one is read.
     */
    public static Picture queryPictureByPath(Context context, String path){
        Picture picture = null;
        Cursor cursor = null;
        try {

            // The path is bound as a selection argument, so quotes or other characters in it are
            // not parsed as SQL.
            String[] mStaterArg = new String[]{ path };
            cursor = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{ MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA,
                            MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.SIZE,
                            MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.DATE_ADDED },
                    MediaStore.Images.Media.DATA + "=?",
                    mStaterArg,
                    null
            );
            if (cursor!=null && cursor.moveToFirst()){
                // Index 6 of the projection is MIME_TYPE, and this value is what setMimeType
                // receives further down.
                String data = cursor.getString(6);
                long dateTaken = cursor.getLong(4);
                // A DATE_TAKEN of 0 falls back to date_added, which is in seconds and so is
                // scaled: date_added 1,234 becomes 1,234,000 ms.
                if (dateTaken == 0) {
                    dateTaken = cursor.getLong(9) * 1000;
                }
                long size = cursor.getLong(5);
                picture = new Picture(context);
                picture.setId( cursor.getLong(0) );
                String dName= cursor.getString(1);
                // Only the last extension is removed: "IMG_1.jpg" gives "IMG_1", "a.b.png" gives
                // "a.b", a name with no dot is kept whole, and a null or empty name becomes "".
                if( dName !=null && dName.length() !=0){
                    int idx = dName.lastIndexOf(".");
                    if(idx > -1){
                        dName = dName.substring(0, idx);
                        picture.setDisplayName(dName);
                    }else {
                        picture.setDisplayName(dName);
                    }
                }else {
                    picture.setDisplayName("");
                }
                // The argument is stored as the path, because the selection guarantees it equals
                // the row's DATA value.
                picture.setPath(path);
                picture.setBucketName(cursor.getString(3));
                picture.setDate(new Date(dateTaken));
                picture.setSize(size);
                picture.setMimeType(data);
                picture.setWidth(cursor.getInt(7));
                picture.setHeight(cursor.getInt(8));
            }
        }catch (Exception e){

        }finally {
            if(cursor!=null){
                try {
                    cursor.close();
                }catch (Exception e){}
            }
        }
        return picture;
    }

    /**
     * Lists the images of one bucket id, newest first, setting only path, MIME type, id, bucket
     * name and date. Rows with an empty DATA value or a MIME type other than JPEG/PNG are skipped.
     * On an exception the stack trace is printed and the rows read so far are returned.
     */
    public static List<Picture> queryBucketPictures(Context context, long bucketId){
        List<Picture> images = new ArrayList<>();
        Cursor cursor = null;
        try {

            String[] selectionArgs = new String[]{ String.valueOf(bucketId) };
            String[] projection = new String[]{ MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.DATE_ADDED
            };
            String sortOrder = dateSortOrder();
            cursor = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    MediaStore.Images.Media.BUCKET_ID + " = ?",
                    selectionArgs,
                    sortOrder
            );
            if(cursor!=null && cursor.moveToFirst()){
                do {
                    String data = cursor.getString(0);
                    String mime = cursor.getString(1);
                    if( data!=null && data.length()>0 && isImageMimeType(mime)){
                        Picture picture = new Picture(context);
                        picture.setPath(data);
                        picture.setMimeType(mime);
                        picture.setId(cursor.getLong(2));
                        picture.setBucketName(cursor.getString(3));
                        long dateTaken = cursor.getLong(4);
                        // DATE_TAKEN of 0 falls back to date_added in seconds times 1000, the same
                        // rule queryPictureByPath applies.
                        if(dateTaken == 0) {
                            dateTaken = cursor.getLong(5) * 1000;
                        }
                        picture.setDate(new Date(dateTaken));
                        images.add(picture);
                    }

                }while (cursor.moveToNext());
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor!=null){
                try {
                    cursor.close();
                }catch (Exception e){}
            }
        }
        return images;
    }
    /**
     * Exact, case-sensitive match against three strings: "image/jpeg" is accepted but "image/JPEG"
     * and "image/webp" are not. The non-standard "image/jpg" is accepted too.
     */
    public static boolean isImageMimeType(String mime){
        switch (mime){
            case "image/jpg":
            case "image/png":
            case "image/jpeg":
                return true;
            default:
                return false;
        }
    }
    public static ArrayList<SortableItem> queryAllAlbums(Context context){
        return queryAlbums(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }
    /**
     * Builds one SortableItem per bucket id. Because rows come newest first and only the first row
     * of each bucket is kept, an item's time and subtitle path come from that bucket's newest
     * JPEG/PNG image. Buckets whose trimmed, lowercased name appears in AlbumNameMapper's list
     * come first, in that list's order; all other buckets follow in the order their newest image
     * was found.
     */
    public static ArrayList<SortableItem> queryAlbums(Context context, Uri externalUri){
        ArrayList<SortableItem> outAlbums = new ArrayList<>();
        ArrayList<SortableItem> albums = new ArrayList<>();
        Set<Long> added = new HashSet<>();
        Cursor cursor = null;
        try {
            // DATE_MODIFIED is read by position (index 2), while the other columns are looked up
            // by name.
            String[] projection = new String[] { MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE };
            String[] mimes = new String[]{
                    "image/jpeg","image/png","image/jpg"
            };
            String sortOrder = dateSortOrder();
            // Here the MIME filter runs in SQL rather than in Java, so countPicturesInBucket,
            // which uses the same three types, yields counts that match the rows this query can
            // see.
            cursor = context.getContentResolver().query(externalUri,
                    projection, MediaStore.Images.Media.MIME_TYPE + " IN(?,?,?)", mimes, sortOrder);
            if (cursor!=null) {
                if (cursor.moveToFirst()) {
                    String bucket, data;
                    do {

                        bucket = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                        // A continue inside do-while jumps to the moveToNext condition, so rows
                        // without a bucket name are skipped without ending the loop.
                        if(bucket==null || bucket.length() ==0) continue;
                        long dateVal = cursor.getLong(2);
                        // date_modified is in seconds; the item time is stored in milliseconds.
                        dateVal *= 1000;
                        data = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                        // Only the first row seen for a bucket id creates an item; later, older
                        // rows of the same bucket are ignored.
                        if (added.contains(id) ) continue;
                        added.add(id);
                        SortableItem item = new SortableItem();
                        item.setTitle(bucket);
                        if (bucket != null && data!=null) {
                            // A path on the first removable volume gets "(SD)" appended to the
                            // title, so an internal album and an SD album with the same name stay
                            // distinguishable.
                            if(isOnSdCard(context, data)){
                                item.setTitle(bucket + "(SD)");
                            }
                        }
                        item.setBucketId(id);
                        item.setTime(dateVal);
                        item.setSubtitle(data);
                        // This runs one extra query per new bucket, so listing N albums costs N +
                        // 1 queries in total.
                        item.setCount(countPicturesInBucket(context, id));
                        item.setType(272);
                        // Membership is decided on the raw bucket name, which never carries the
                        // "(SD)" suffix, so an SD album of a listed name also lands in the
                        // prioritised group.
                        int res = AlbumNameMapper.INSTANCE.getAlbumNames().indexOf(bucket.trim().toLowerCase(Locale.ROOT));
                        if(res > -1) {
                            albums.add(item);
                        }else {
                            outAlbums.add(item);
                        }
                    }while (cursor.moveToNext());
                    // The comparator must strip "(SD)" with normalizeName to find the same list
                    // position used by the membership test: title "Foo (SD)" becomes "foo".
                    // Indices are compared ascending, and Collections.sort is stable, so two
                    // albums with the same normalised name keep their newest-first order.
                    Collections.sort(albums, (o1, o2) -> {
                        String s1 = normalizeName(o1.getTitle());
                        String s2 = normalizeName(o2.getTitle());
                        int i1 = AlbumNameMapper.INSTANCE.getAlbumNames().indexOf(s1);
                        int i2 = AlbumNameMapper.INSTANCE.getAlbumNames().indexOf(s2);
                        return i1-i2;
                    });
                    // Unlisted albums are appended after the ordered, listed ones, keeping their
                    // cursor order.
                    albums.addAll(outAlbums);
                }
            }
        }catch (Exception e){
            LogUtils.logError(e);
        }finally {
            try {
                if(cursor!=null)
                    cursor.close();
            } catch (Exception e) {}
        }

        return albums;
    }

    /**
     * Cuts the title at the first "(SD)", then trims and lowercases with Locale.ROOT, so the
     * result does not depend on the device locale's casing rules. For example, "My Album (SD)"
     * becomes "my album". A null title returns null.
     */
    public static String normalizeName(String title) {
        if(title==null) return null;
        String name = title;
        if(name.contains("(SD)")){
            int idx = name.indexOf("(SD)");
            name = name.substring(0, idx).trim().toLowerCase(Locale.ROOT);
        }else{
            name = name.trim().toLowerCase(Locale.ROOT);
        }
        return name;
    }

    /**
     * Counts the JPEG/PNG rows in one bucket. The null projection asks for all columns, and the
     * sort order has no effect on the count. A null cursor, no rows or an exception all give 0.
     */
    public static int countPicturesInBucket(Context context, long bucketId){
        int res = 0;
        Cursor cursor = null;
        try{
            String[] selectionArgs = new String[]{ String.valueOf(bucketId), "image/jpeg", "image/png", "image/jpg"  };
            String sortOrder = dateSortOrder();
            cursor = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    null,
                    MediaStore.Images.Media.BUCKET_ID + "=? AND " + MediaStore.Images.Media.MIME_TYPE + " IN(?,?,?)",
                    selectionArgs,
                    sortOrder
            );
            if(cursor!=null && cursor.getCount() > 0){
                res = cursor.getCount();
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor!=null){
                try {
                    cursor.close();
                }catch (Exception e){}
            }
        }
        return res;
    }

    /**
     * Returns JPEG/PNG images whose date_added, in seconds, is at least time, newest first,
     * skipping buckets whose name contains img_cache or picku_. With latestOnly the SQL returns at
     * most one row, so if that row is filtered out in Java the list is empty. Exceptions are
     * swallowed and the list gathered so far is returned.
     */
    public static List<Picture> queryPicturesSince(Context context, long time, Boolean latestOnly) {
        ArrayList<Picture> images = new ArrayList<>();
        Cursor cursor = null;
        try {
            String[] projection = new String[]{ MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.MIME_TYPE ,
                    MediaStore.Images.Media.BUCKET_ID
            };
            // time is concatenated as a bare number and compared with date_added, so the caller
            // must pass seconds, not milliseconds.
            String selection = MediaStore.Images.Media.DATE_ADDED + " >= " + time;
            String sortOrder = dateSortOrder();
            // The limit rides inside the sort-order string, so "... DESC LIMIT 0,1" returns only
            // the newest row when latestOnly is set.
            String sortOrder2 = latestOnly ? (sortOrder + " LIMIT 0,1"): sortOrder;
            cursor = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    selection,
                    null,
                    sortOrder2
            );
            if(cursor!=null && cursor.moveToFirst()){
                do {
                    String mime = cursor.getString(5);
                    String data = cursor.getString(0);
                    if(isImageMimeType(mime)){
                        Picture picture = new Picture(context);
                        picture.setPath(data);
                        picture.setDate(new Date(cursor.getLong(1) * 1000));
                        String bucketName = cursor.getString(2);
                        // The Picture built above is simply dropped when the bucket name marks a
                        // cache album, and a null bucket name is not filtered.
                        if(bucketName!=null && (bucketName.contains("img_cache") || bucketName.contains("picku_"))) continue; //skipping cache albums
                        picture.setBucketName(bucketName);
                        // A bucket on the first removable volume is renamed with "(SD)", matching
                        // the album titles produced by queryAlbums.
                        if(bucketName!=null && data!=null && isOnSdCard(context, data)){
                            picture.setBucketName(bucketName + "(SD)");
                        }
                        picture.setId(cursor.getLong(3));
                        picture.setDisplayName(cursor.getString(4));
                        picture.setMimeType(cursor.getString(5));
                        picture.setBucketId(cursor.getLong(6));
                        images.add(picture);
                    }
                }while (cursor.moveToNext());
            }
        }catch (Exception e){

        }finally {
            if(cursor!=null){
                try {
                    cursor.close();
                }catch (Exception e){}
            }
        }
        return images;
    }
    /**
     * Uses reflection to reach StorageManager.getVolumeList and each StorageVolume's getPath and
     * isRemovable. Only the first removable volume that has a path is tested, with a
     * case-insensitive substring check against the given path; later removable volumes are never
     * consulted. The four reflection exceptions are logged and give false, while any other runtime
     * exception propagates to the caller.
     */
    public static boolean isOnSdCard(Context context, String path){
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        Method getVolumeListMethod, getPath, isRemovable;
        try {
            Class<?> storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");

            getVolumeListMethod = storageManager.getClass().getMethod("getVolumeList");
            getPath = storageVolumeClazz.getMethod("getPath");
            isRemovable = storageVolumeClazz.getMethod("isRemovable");
            Object result = getVolumeListMethod.invoke(storageManager);
            int len = Array.getLength(result);
            String _path=null;
            for (int i = 0; i < len; i++) {
                Object storageVolumeElement = Array.get(result, i);
                _path = (String)getPath.invoke(storageVolumeElement);
                boolean _isRemovable = (Boolean)isRemovable.invoke(storageVolumeElement);
                if(_isRemovable && _path != null) {
                    // For example, a path containing "/storage/abcd-1234/" matches a volume path
                    // of "/storage/ABCD-1234" because both sides are lowercased first.
                    return path.toLowerCase().contains(_path.toLowerCase());
                }
            }

        } catch (ClassNotFoundException e) {
            LogUtils.logError(e);
        } catch (InvocationTargetException e) {
            LogUtils.logError(e);
        } catch (NoSuchMethodException e) {
            LogUtils.logError(e);
        } catch (IllegalAccessException e) {
            LogUtils.logError(e);
        }

        return false;
    }

    /**
     * Deletes the MediaStore Files rows whose DATA equals the path exactly, and returns true when
     * at least one row went. There is no try block here, so exceptions from the resolver reach the
     * caller.
     */
    public static boolean deleteFileByPath(Context context, String path) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = MediaStore.Files.getContentUri("external");
        int res = resolver.delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[] { path });
        return res > 0;
    }

    /**
     * Lists videos of nine MIME types, filtered in SQL, newest first. Every returned row becomes a
     * Video with no further Java-side filtering. Exceptions are swallowed and the list built so
     * far is returned.
     */
    public static List<Video> queryVideos(Context context) {
        List<Video> videos = new ArrayList<>();
        Cursor cursor = null;
        try {
            String[] mimeArg = new String[]{ "video/mpeg","video/mp4","video/quicktime","video/3gpp","video/3gpp2","video/x-matroska","video/webm","video/mp2ts", "video/avi" };
            String sortOrder = dateSortOrder();
            cursor = context.getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{ MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA,
                            MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATE_TAKEN, MediaStore.Video.Media.SIZE,
                            MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT,
                            MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.DURATION },
                    MediaStore.Video.Media.MIME_TYPE + " IN(?,?,?,?,?,?,?,?,?)",
                    mimeArg,
                    sortOrder
            );
            if (cursor!=null && cursor.moveToFirst()){
                String displayName, data, data2;
                do {
                    data = cursor.getString(2);
                    data2 = cursor.getString(6);
                    long dateTaken = cursor.getLong(4);
                    long size = cursor.getLong(5);
                    Video video = new Video(context);
                    video.setId( cursor.getLong(0) );
                    displayName = cursor.getString(1);
                    // A null name becomes "" before the extension is stripped, so lastIndexOf
                    // never runs on null.
                    if (displayName == null) displayName = "";
                    int index = displayName.lastIndexOf(".");
                    if (index > -1) {
                        video.setDisplayName(displayName.substring(0, index));
                    } else {
                        video.setDisplayName(displayName);
                    }
                    video.setPath(data);
                    video.setBucketName(cursor.getString(3));
                    // A DATE_TAKEN of 0 falls back to date_added scaled from seconds to
                    // milliseconds, while setDateAdded below gets the unscaled seconds.
                    if(dateTaken == 0) {
                        dateTaken = cursor.getLong(10) * 1000;
                    }
                    video.setDate(new Date(dateTaken));
                    video.setSize(size);
                    video.setMimeType(data2);
                    video.setWidth(cursor.getInt(7));
                    video.setHeight(cursor.getInt(8));
                    // The date_added column is passed to setDateAdded.
                    video.setDateAdded(cursor.getLong(10));
                    video.setDuration(cursor.getLong(11));
                    videos.add(video);
                }while (cursor.moveToNext());
            }
        }catch (Exception e){

        }finally {
            if(cursor!=null){
                try {
                    cursor.close();
                }catch (Exception e){}
            }
        }
        return videos;
    }


    /**
     * Walks all images newest first and returns the first one whose path contains "dcim/camera/"
     * ignoring case, whose type is JPEG/PNG, and whose file still exists on disk. The existence
     * check skips rows left behind for deleted files. With a null or empty cursor the first read
     * throws, the catch swallows it, and null is returned, which is also the result when no row
     * qualifies.
     */
    public static String findLatestCameraPhoto(Context context) {
        Cursor cursor = null;
        String path = null;
        try{
            String[] projection = new String[]{ MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE };
            String sortOrder = dateSortOrder();
            cursor = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    null,
                    null,
                    sortOrder
            );
            cursor.moveToFirst();
            do {
                String _path = cursor.getString(1);
                String mime = cursor.getString(2);
                // Environment.DIRECTORY_DCIM is "DCIM", so the substring tested is "DCIM/Camera/"
                // lowercased.
                String cameraDir = Environment.DIRECTORY_DCIM + "/Camera/";
                if(_path.toLowerCase().contains(cameraDir.toLowerCase()) && isImageMimeType(mime)){
                    if(new File(_path).exists()){
                        path = _path;
                        break;
                    }
                }
            }while (cursor.moveToNext());
        }catch (Exception e){

        }finally {
            if(cursor!=null){
                try {
                    cursor.close();
                }catch (Exception e){}
            }
        }
        return path;
    }

    /**
     * Returns up to limit of the newest images, excluding buckets whose names contain img_cache or
     * picku_. The MIME check runs after the SQL limit, so fewer than limit pictures can come back.
     */
    public static List<Picture> queryRecentPictures(Context context, int limit) {
        List<Picture> images = new ArrayList<>();
        Cursor cursor = null;
        try {
            String[] projection = new String[]{ MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.MIME_TYPE,
                    MediaStore.Images.Media.BUCKET_ID
            };
            // In SQL LIKE an underscore matches any single character, so '%picku_%' excludes any
            // bucket name containing "picku" followed by one more character; the Java check
            // further down uses literal contains.
            String selection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " NOT LIKE '%img_cache%' AND " + MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " NOT LIKE '%picku_%'";
            String sortOrder = dateSortOrder();
            // On Android Q and later without legacy storage, the limit is sent as QUERY_ARG_LIMIT
            // inside a Bundle; otherwise it is appended to the sort string, the same way
            // queryPicturesSince does it.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !LegacyStorageCheck.isLegacyStorage()) {
                Bundle queryArgs = buildQueryArgs(selection, null, sortOrder, limit);
                cursor = context.getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        queryArgs,
                        null
                );
            }else{
                String sortOrder2 = sortOrder + " LIMIT 0," + limit;
                cursor = context.getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        selection,
                        null,
                        sortOrder2
                );
            }
            if(cursor!=null && cursor.moveToFirst()){
                String bucketName, data;
                do {
                    String mime = cursor.getString(5);
                    data = cursor.getString(0);
                    if(isImageMimeType(mime)){
                        Picture picture = new Picture(context);
                        picture.setPath(data);
                        // The date here comes from DATE_MODIFIED (index 1), not date_added, and is
                        // scaled from seconds to milliseconds.
                        picture.setDate(new Date(cursor.getLong(1) * 1000));
                        bucketName = cursor.getString(2);
                        // Rows are re-checked with literal substring tests, which the broader LIKE
                        // filter may already have excluded.
                        if(bucketName.contains("img_cache") || bucketName.contains("picku_")) continue; //skipping cache albums
                        picture.setBucketName(bucketName);
                        // Only the first removable volume counts, as in isOnSdCard, and matching
                        // buckets get "(SD)" appended.
                        if(data!=null && isOnSdCard(context, data)){
                            picture.setBucketName(bucketName + "(SD)");
                        }
                        picture.setId(cursor.getLong(3));
                        picture.setDisplayName(cursor.getString(4));
                        picture.setMimeType(cursor.getString(5));
                        picture.setBucketId(cursor.getLong(6));
                        images.add(picture);
                    }
                }while (cursor.moveToNext());
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor!=null){
                try {
                    cursor.close();
                }catch (Exception e){}
            }
        }
        return images;
    }

    /**
     * Packs the SQL pieces into ContentResolver query-argument keys, adding only the non-null
     * ones. It returns null only when selection, selectionArgs and sortOrder are all null, and
     * limit is then ignored. A limit of 0 or less adds neither offset nor limit; for example, a
     * limit of 20 stores offset 0 and limit 20.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static Bundle buildQueryArgs(String selection, String[] selectionArgs, String sortOrder, int limit) {
        if(selection == null && selectionArgs == null && sortOrder == null){
            return null;
        }else{
            Bundle queryArgs = new Bundle();
            if (selection != null) {
                queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
            }
            if (selectionArgs != null) {
                queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs);
            }
            if (sortOrder != null) {
                queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, sortOrder);
            }
            if (limit > 0) {
                queryArgs.putInt(ContentResolver.QUERY_ARG_OFFSET, 0);
                queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, limit);
            }
            return queryArgs;
        }
    }

    /**
     * Query JPEG/PNG images whose date_added is not less than the given value.
     *
     * @param context the context used to reach the content resolver
     * @param time lower bound compared with date_added
     * @return the matching pictures, empty if none or on error
     */
    public static List<Picture> queryPicturesAddedSince(Context context, long time) {
        ArrayList<Picture> pictures = new ArrayList<>();
        String selection;
        Cursor cursor = null;
        try {
            String[] projection = new String[]{
                    MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.MIME_TYPE
            };
            // Unlike queryPicturesSince, the bound is written inside double quotes, and it is
            // still compared with date_added, which is in seconds.
            selection = MediaStore.Images.Media.DATE_ADDED + " >= \"" + time + "\"";
            cursor = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, selection, null,
                    dateSortOrder()
            );
            if(cursor!=null && cursor.moveToFirst()){
                String mime;
                do {
                    mime = cursor.getString(4);
                    // The MIME filter is applied in Java, so only id, path, date and bucket name
                    // are set on each kept picture.
                    if(isImageMimeType(mime)){
                        Picture picture = new Picture(context);
                        picture.setId(cursor.getLong(0));
                        picture.setPath(cursor.getString(1));
                        // date_added is in seconds; the Date needs milliseconds.
                        picture.setDate(new Date(cursor.getLong(2) * 1000));
                        picture.setBucketName(cursor.getString(3));
                        pictures.add(picture);
                    }
                }while (cursor.moveToNext());
            }
        }catch (Exception e){

        }finally {
            if(cursor!=null){
                try {
                    cursor.close();
                }catch (Exception e){}
            }
        }

        return pictures;
    }

    /**
     * Returns image paths newest first. When cameraOnly is set it keeps only JPEG/PNG rows under
     * DCIM/Camera/; otherwise it keeps every row with no MIME check, a null DATA value included.
     * The result is null only if the query call itself throws, because the list is created after
     * it. Otherwise it is a list, possibly empty.
     */
    public static List<String> queryPicturePaths(Context context, boolean cameraOnly) {
        Cursor cursor = null;
        List<String> out = null;
        try {
            String[] projection = new String[]{ MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE };
            String sortOrder = dateSortOrder();
            cursor = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    null,
                    null,
                    sortOrder
            );
            out = new ArrayList<>();
            if(cursor!=null && cursor.moveToFirst()){
                do {
                    String _path = cursor.getString(1);
                    if(cameraOnly) {
                        String mime = cursor.getString(2);
                        String cameraDir = Environment.DIRECTORY_DCIM + "/Camera/";
                        if (_path.toLowerCase().contains(cameraDir.toLowerCase()) && isImageMimeType(mime)) {
                            out.add(_path);
                        }
                    }else{
                        out.add(_path);
                    }
                }while (cursor.moveToNext());
            }
        }catch (Exception e){

        }finally {
            if(cursor!=null){
                try {
                    cursor.close();
                }catch (Exception e){}
            }
        }
        return out;
    }

    /** Paths of the images in the camera folder (DCIM/Camera/), or in all of DCIM when cameraOnly is false, newest first. */
    public static List<String> loadDcimImages(Context context, boolean cameraOnly) {
        // With cameraOnly false the "DCIM/" substring also matches DCIM/Camera/, DCIM/Sticker/ and
        // any other DCIM subfolder.
        ArrayList<Picture> pictures = cameraOnly ? getCameraImages(context)
                : queryPicturesInDir(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_DCIM + "/");
        List<String> paths = new ArrayList<>();
        for (Picture picture : pictures) {
            paths.add(picture.getPath());
        }
        return paths;
    }

    /** Paths of the images of one album, newest first. */
    public static List<String> loadBucketImages(Context context, long bucketId) {
        List<String> paths = new ArrayList<>();
        // This yields the same paths as queryBucketPaths, but builds full Picture objects first.
        for (Picture picture : queryBucketPictures(context, bucketId)) {
            paths.add(picture.getPath());
        }
        return paths;
    }

    /**
     * Delegates with the directory "DCIM/Camera/"; externalUri lets a caller pick a table other
     * than the default external one.
     */
    public static ArrayList<Picture> queryCameraPictures(Context context, Uri externalUri) {
        String cameraDir = Environment.DIRECTORY_DCIM + "/Camera/";
        return queryPicturesInDir(context, externalUri, cameraDir);
    }
    /**
     * Reads every row of externalUri and filters in Java, keeping JPEG/PNG rows whose path
     * contains dirName anywhere, ignoring case. For example, "DCIM/Camera/" matches
     * ".../dcim/camera/a.jpg" and also a nested ".../x/DCIM/Camera/b.png". Each kept Picture is
     * fully populated. Exceptions are swallowed and the pictures read so far are returned.
     */
    public static ArrayList<Picture> queryPicturesInDir(Context context, Uri externalUri, String dirName) {
        ArrayList<Picture> images = new ArrayList<>();
        Cursor cursor = null;
        try {
            String[] projection = new String[]{ MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.SIZE,
                    MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.DATE_ADDED
            };
            String sortOrder = dateSortOrder();
            cursor = context.getContentResolver().query(
                    externalUri,
                    projection,
                    null,
                    null,
                    sortOrder
            );
            if (cursor!=null && cursor.moveToFirst()){
                String data, mime;
                do {
                    data = cursor.getString(2);
                    mime = cursor.getString(6);
                    if(data.toLowerCase().contains(dirName.toLowerCase()) && isImageMimeType(mime)) {
                        long dateTaken = cursor.getLong(4);
                        long size = cursor.getLong(5);
                        Picture picture = new Picture(context);
                        picture.setId(cursor.getLong(0));
                        String dname = cursor.getString(1);
                        if (dname == null) dname = "";
                        int idx = dname.lastIndexOf(".");
                        if (idx > -1) {
                            picture.setDisplayName(dname.substring(0, idx));
                        } else {
                            picture.setDisplayName(dname);
                        }
                        picture.setPath(data);
                        picture.setBucketName(cursor.getString(3));
                        // A DATE_TAKEN of 0 falls back to date_added in seconds times 1000.
                        if (dateTaken == 0) {
                            dateTaken = cursor.getLong(10) * 1000;
                        }
                        picture.setDate(new Date(dateTaken));
                        picture.setSize(size);
                        picture.setMimeType(mime);
                        picture.setWidth(cursor.getInt(7));
                        picture.setHeight(cursor.getInt(8));
                        picture.setBucketId(cursor.getLong(9));
                        images.add(picture);
                    }
                }while (cursor.moveToNext());
            }
        }catch (Exception e){

        }finally {
            if(cursor!=null){
                try {
                    cursor.close();
                }catch (Exception e){}
            }
        }
        return images;
    }

    /**
     * Lists every JPEG/PNG image newest first, with id, path, bucket name, date and MIME type. A
     * null or empty display name leaves the display name unset, whereas queryPictureByPath sets
     * "".
     */
    public static ArrayList<Picture> queryAllPictures(Context context) {
        ArrayList<Picture> images = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{ MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA,
                            MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.MIME_TYPE,
                            MediaStore.Images.Media.DATE_ADDED },
                    null,
                    null,
                    dateSortOrder()
            );
            if (cursor!=null && cursor.moveToFirst()){
                do {
                    String data = cursor.getString(2);
                    String mime = cursor.getString(5);
                    // A continue in do-while still reaches moveToNext, so non-image rows are
                    // skipped rather than ending the loop.
                    if(!isImageMimeType(mime)) continue;
                    long dateTaken = cursor.getLong(4);
                    if(dateTaken == 0)
                        dateTaken = cursor.getLong(6) * 1000;
                    Picture picture = new Picture(context);
                    picture.setId( cursor.getLong(0) );
                    String dName= cursor.getString(1);
                    if( dName !=null && dName.length() > 0){
                        int idx = dName.lastIndexOf(".");
                        if(idx > -1){
                            picture.setDisplayName(dName.substring(0, idx));
                        }else {
                            picture.setDisplayName(dName);
                        }
                    }
                    picture.setPath(data);
                    picture.setBucketName(cursor.getString(3));
                    picture.setDate(new Date(dateTaken));
                    picture.setMimeType(mime);
                    images.add(picture);
                }while (cursor.moveToNext());
            }
        }catch (Exception e){

        }finally {
            if(cursor!=null){
                try {
                    cursor.close();
                }catch (Exception e){}
            }
        }
        return images;
    }

    /**
     * Asks StorageUtils for a new .jpg path, using the application context, and hands the bitmap
     * to BitmapSaver. Null is turned into "" so that a single isEmpty test covers both. The return
     * value reports only whether a path was obtained and saveToGallery was called.
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap){
        String filePath = StorageUtils.createImageFilePath(context.getApplicationContext(), ".jpg");
        if (filePath == null) filePath = "";

       if(!TextUtils.isEmpty(filePath)) {
           BitmapSaver.saveToGallery(context, bitmap, filePath);
           return true;
       }
       return false;
    }

    /**
     * Removes the MediaStore Files row for a file, matching DATA first on the canonical path,
     * which resolves symlinks and "..", or on the absolute path if canonicalisation throws. If
     * nothing was deleted and the absolute path differs, it retries with that path. This covers
     * rows stored under a symlinked or unnormalised directory.
     */
    public static void deleteFileFromMediaStore(Context context, File fileToDelete) {
        ContentResolver resolver = context.getContentResolver();
        String canonicalPath;//get canonical path

        try {
            canonicalPath = fileToDelete.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = fileToDelete.getAbsolutePath();
        }

        Uri uri = MediaStore.Files.getContentUri("external");

        int result = resolver.delete(uri,
                MediaStore.Files.FileColumns.DATA + "=?", new String[] { canonicalPath });

        if (result == 0) {
            //Retry with the absolute path
            String absolutePath = fileToDelete.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                resolver.delete(uri,
                        MediaStore.Files.FileColumns.DATA + "=?", new String[] { absolutePath });
            }
        }
    }
    /**
     * Removes only the MediaStore entry; the file on disk is not touched here. It then reports the
     * path to PendingTaskQueue with a result code of 2. Exceptions are printed, not rethrown.
     */
    public static void removeFile(Context context, String path) {
        try {
            File file = new File(path);
            deleteFileFromMediaStore(context, file);
            PendingTaskQueue.complete(new PendingTaskQueue.Result<>(2, path));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Deletes the real file or document through StorageUtils first. Only when that succeeds does
     * it remove the MediaStore row and report the path to PendingTaskQueue, so a failed delete
     * leaves the media entry in place. Returns false for a null context, an empty path or any
     * exception.
     */
    public static boolean deleteMediaFile(Context context, String path) {
        if(context ==null) return false;
        if(TextUtils.isEmpty(path)) return false;
        if(path.length() == 0) return false;
        File file = new File(path);
        try{
            boolean res = StorageUtils.deleteFileOrDocument(context, path);
            if(res) {
                deleteFileFromMediaStore(context, file);
                PendingTaskQueue.complete(new PendingTaskQueue.Result<>(2, path));
            }
            return res;
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the paths of JPEG/PNG images in one bucket, newest first, skipping empty DATA
     * values. It projects fewer columns than queryBucketPictures, which exists for callers that
     * need only paths.
     */
    public static List<String> queryBucketPaths(Context context, long bucketId) {
        List<String> paths = new ArrayList<>();
        Cursor cursor = null;
        try {

            String[] selectionArgs = new String[]{ String.valueOf(bucketId) };
            String[] projection = new String[]{ MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media._ID };
            String sortOrder = dateSortOrder();
            cursor = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    MediaStore.Images.Media.BUCKET_ID + " = ?",
                    selectionArgs,
                    sortOrder
            );
            if(cursor!=null && cursor.moveToFirst()){
                do {
                    String data = cursor.getString(0);
                    String mime = cursor.getString(1);
                    if( data!=null && data.length()>0 ){
                        if(isImageMimeType(mime))
                            paths.add(data);
                    }

                }while (cursor.moveToNext());
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor!=null){
                try {
                    cursor.close();
                }catch (Exception e){}
            }
        }
        return paths;
    }

    /**
     * Images under DCIM/Sticker/ in any letter case, with the same fields as queryPicturesInDir.
     */
    public static ArrayList<Picture> getStickers(Context context) {
        // Caching is used only when the channel name ends in "015" and the Daltarix check returns
        // true. Otherwise every call queries the media store fresh and leaves the cache untouched.
        boolean isPlay = ChannelReader.getChannel(context).endsWith("015");
        // The two flags are read on every call, so the caching branch can switch on or off between
        // calls.
        boolean default_colo = Daltarix.state.isEnabled();
        if(isPlay && default_colo){
            // The cached list is returned while less than 31000 ms have passed since the last
            // query. For example, with a query at time t, a call at t + 30000 gets the cache and a
            // call at t + 31000 queries again.
            if (System.currentTimeMillis() - lastStickerQuery < 31000 && lastStickerQuery != 0) {
                return stickerCache;
            } else {
                // The timestamp is taken before the query runs, so the 31000 ms window counts from
                // the start of that query.
                lastStickerQuery = System.currentTimeMillis();
                // Stores the fresh result in stickerCache and returns that same list object.
                return (stickerCache = queryPicturesInDir(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_DCIM + "/Sticker/"));
            }
        }else {
            // In this branch the result is not cached and both static fields keep their values.
            return queryPicturesInDir(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_DCIM + "/Sticker/");
        }
    }
}
