/*
 * Serves the media content URIs to tests from an in-memory SQLite database that holds two
 * identically shaped tables, one for images and one for video. Each call picks its table from the
 * URI's path and passes the rest to SQLite: inserts return the new row's URI, queries return a
 * cursor, and updates and deletes return row counts. Each new provider instance starts with empty
 * tables.
 */
package app.album;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

/**
 * The host's MediaStore for tests: the rows a test inserts under content://media/external/{images,
 * video}/media, kept in an in-memory SQLite table per kind, answered to the app's queries.
 */
public class FakeMediaStore extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // Passing a null factory to create gives an in-memory database, so its rows are gone once
        // this provider is dropped.
        db = SQLiteDatabase.create(null);
        for (String table : new String[] {"images", "video"}) {
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                    + " _display_name TEXT, mime_type TEXT, bucket_id INTEGER, bucket_display_name TEXT,"
                    + " date_added INTEGER, date_modified INTEGER, datetaken INTEGER, _size INTEGER,"
                    + " width INTEGER, height INTEGER, duration INTEGER, orientation INTEGER, is_pending INTEGER,"
                    + " relative_path TEXT)");
        }
        return true;
    }

    static Uri images() {
        return MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
    }

    static Uri videos() {
        return MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().contains("video") ? "video" : "images";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String where = TextUtils.isEmpty(selection) ? null : selection;
        // An item URI such as .../images/media/5 ends in digits, so it is narrowed to _id=5 and
        // the caller's selection is replaced. A URI ending in .../media keeps the caller's
        // selection.
        if (uri.getLastPathSegment() != null && TextUtils.isDigitsOnly(uri.getLastPathSegment())) {
            where = "_id=" + uri.getLastPathSegment();
        }
        return db.query(table(uri), projection, where, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLite returns -1 when an insert fails, and that value is appended to the URI as it
        // stands.
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Unlike query, an id at the end of the URI is not applied here, so only the selection
        // narrows the rows.
        return db.update(table(uri), values, selection, args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(table(uri), selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
