package org.n.account.core.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;

import app.api.util.RequestHelper;
import app.storage.db.DatabaseHelper;

import app.camera.core.StringDecoder;

public class DbProvider extends ContentProvider {
	public static final UriMatcher uriMatcher;

	public static final int TABLE1_DIR = 0;
	public static final int TABLE1_ITEM = 1;
	public static final int TABLE2_DIR = 2;

	public SQLiteOpenHelper dbHelper = null;
	public static volatile Boolean initialized;
	public HashMap<String, String> cache = new HashMap<String, String>();

	static {
		StringDecoder.decode("");
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	}

	@Override
	public String getType(Uri uri) {
		return StringDecoder.decode("");
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		String tableName = getTableName(uri);
		try {
			ensureDbHelper();
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			long index = 0;
			if (uriMatcher.match(uri) == TABLE2_DIR) {
				String key = String.valueOf(values.get(StringDecoder.decode("")));
				String value = String.valueOf(values.get(StringDecoder.decode("")));
				if (cache == null || cache.isEmpty()) {
					loadCache(db, uri);
				}
				cache.put(key, value);
			}
			index = db.replaceOrThrow(tableName, null, values);
			if(index < 0) return null;
			return Uri.withAppendedPath(getDefaultUri(getContext()), String.valueOf(index));
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public boolean onCreate() {
		final String authority = getAuthority(getContext());
		uriMatcher.addURI(authority, StringDecoder.decode(""), TABLE1_DIR);
		uriMatcher.addURI(authority, StringDecoder.decode(""), TABLE1_ITEM);
		uriMatcher.addURI(authority, StringDecoder.decode(""), TABLE2_DIR);
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String tableName = getTableName(uri);
		Cursor result = null;
		if (!tableName.equals(StringDecoder.decode(""))) {
			try {
				ensureDbHelper();
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				result = db.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
			} catch (Exception e) {
			}
		} else {
			try {
				ensureDbHelper();
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				loadCache(db, uri);
				if (selectionArgs != null && selectionArgs.length >= 1) {
					String key = selectionArgs[0];
					MatrixCursor cursor = new MatrixCursor(new String[] { StringDecoder.decode("") });
					cursor.addRow(new Object[] { cache.get(key) });
					result = cursor;
				}
			} catch (Exception e) {
			}
		}
		return result;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		String tableName = getTableName(uri);
		try {
			ensureDbHelper();
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			return db.update(tableName, values, selection, selectionArgs);
		} catch (Exception e) {
			return -1;
		}
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		String tableName = getTableName(uri);
		try {
			ensureDbHelper();
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			int value = db.delete(tableName, selection, selectionArgs);
			if (TextUtils.equals(tableName, StringDecoder.decode(""))) {
				if (selectionArgs != null && selectionArgs.length >= 1) {
					if (cache != null) {
						cache.remove(selectionArgs[0]);
					}
					loadCache(db, uri);
				} else {
					if (cache != null) {
						cache.clear();
					}
				}
			}
			return value;
		} catch (Exception e) {
			return -1;
		}

	}

	public final void ensureDbHelper() {
		if (dbHelper == null) {
			dbHelper = new DatabaseHelper(getContext());
		}
	}

	public final void loadCache(SQLiteDatabase db, Uri uri) {
		if (cache == null) {
			cache = new HashMap<String, String>();
		}
		if (cache.isEmpty()) {
			Cursor result = db.query(getTableName(uri), null, null, null, null, null, null);
			if(result != null) {
				try {
					if (result.moveToFirst()) {
						do {
							String key = result.getString(result.getColumnIndex(StringDecoder.decode("")));
							String value = result.getString(result.getColumnIndex(StringDecoder.decode("")));
							cache.put(key, value);
						} while (result.moveToNext());
					}
				} catch (Exception e) {
				} finally {
					RequestHelper.closeQuietly(result);
				}
			}
		}
	}

	public final String getTableName(Uri uri) {
		String tableName;
		switch (uriMatcher.match(uri)) {
		case TABLE1_ITEM:
			tableName = StringDecoder.decode("");
			break;
		case TABLE2_DIR:
			tableName = StringDecoder.decode("");
			break;
		default:
			// unmatched URIs share the table of TABLE1_DIR
			tableName = StringDecoder.decode("");
			break;
		}
		return tableName;
	}

	public static Uri getDefaultUri(Context context) {
		return getUriForType(context, TABLE1_DIR);
	}

	public static Uri getItemUri(Context context) {
		return getUriForType(context, TABLE1_ITEM);
	}

	public static Uri getCacheUri(Context context) {
		return getUriForType(context, TABLE2_DIR);
	}

	public static Uri getUriForType(Context context, int type) {
		Uri baseUri = getBaseUri(context);
		switch (type) {
		case 0:
			return Uri.withAppendedPath(baseUri, StringDecoder.decode(""));
		case 1:
			return Uri.withAppendedPath(baseUri, StringDecoder.decode(""));
		case 2:
			return Uri.withAppendedPath(baseUri, StringDecoder.decode(""));
		}
		return Uri.withAppendedPath(baseUri, StringDecoder.decode(""));
	}

	public static Uri getBaseUri(Context context) {
		String authority = getAuthority(context);
		String baseString = StringDecoder.decode("");
		baseString = baseString + authority;
		return Uri.parse(baseString);
	}

	public static String getAuthority(Context context) {
		String packageName = context.getPackageName();
		return packageName + StringDecoder.decode("");
	}
}
