/*
 * Turns a file or content uri into a filesystem path string; uri must not be null. For a file uri,
 * it decodes the uri path and then looks for a MediaStore image row whose DATA column equals that
 * path, taking that column's value. For a content uri, it reads the _data column of the row the
 * uri points to. Other schemes give an empty string, and a content uri with no readable _data
 * gives null.
 */
package app.camera;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 将 uri 转换为本地 path
 */
public class UriPaths {
    public static String getPath(Context context, Uri uri) {
        String path = "";
        // 以 file:// 开头的
        if ("file".equals(uri.getScheme())) {
            String encodedPath = uri.getEncodedPath();
            if (encodedPath != null) {
                path = Uri.decode(encodedPath);
                Cursor cur = null;
                int dataIndex = 0;
                try {
                    ContentResolver cr = context.getContentResolver();
                    StringBuffer buff = new StringBuffer();
                    buff.append("(")
                            .append(MediaStore.Images.ImageColumns.DATA)
                            .append("=?")
                            .append(")");
                    // The selection is (_data=?), with the decoded path bound as its only
                    // argument.
                    cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{
                                    MediaStore.Images.ImageColumns._ID,
                                    MediaStore.Images.ImageColumns.DATA
                            },
                            buff.toString(),
                            new String[]{path},
                            null);
                    if (cur != null) {
                        // If several rows match, the DATA value of the last row is kept.
                        for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                            dataIndex = cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                            path = cur.getString(dataIndex);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cur != null) {
                        cur.close();
                    }
                }
            }
        } else if ("content".equals(uri.getScheme())) {
            // 查询不到时返回 null
            path = null;
            String[] projection = {"_data"};
            Cursor ciur = null;
            try {
                ciur = context.getContentResolver().query(uri, projection, null, null, null);
                // Only the first row is read; getColumnIndexOrThrow throws if _data is not among
                // the columns, and the catch below leaves path as null.
                if (ciur != null && ciur.moveToFirst()) {
                    int columnIndex = ciur.getColumnIndexOrThrow("_data");
                    path = ciur.getString(columnIndex);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The cursor is closed in finally whether or not the read succeeded.
                if (ciur != null) {
                    ciur.close();
                }
            }
        }
        
        return path;
    }
}
