package app.telemetry.device;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import app.common.util.AppInfoFacade;
import core.runtime.util.task.ExecutorHolder;
import app.camera.core.StringDecoder;
import app.db.AppDatabaseHelper;

public class KeyValueStore {

    public static Map<String, String> cache = new ConcurrentHashMap<String, String>();

    public static synchronized void load(SQLiteDatabase db) {
        if (!cache.isEmpty() || db == null) {
            return;
        }

        Cursor query = db.query(StringDecoder.decode(""), null, null, null, null, null, null);

        if (query != null) {
            try {
                if (query.moveToFirst()) {
                    do {
                        final String key = query.getString(query.getColumnIndex(StringDecoder.decode("")));
                        final String value = query.getString(query.getColumnIndex(StringDecoder.decode("")));
                        cache.put(key, value);
                    } while (query.moveToNext());
                }
            } catch (Exception e) {

            } finally {
                query.close();
            }
        }
    }

    public static synchronized boolean put(String key, String value) {
        try {
            final ContentValues contentValues = new ContentValues();
            contentValues.put(StringDecoder.decode(""), key);
            contentValues.put(StringDecoder.decode(""), value);
            final Context context = AppInfoFacade.getContext();
            final SQLiteDatabase db = AppDatabaseHelper.getWritableDatabaseOrNull(context);
            if (db != null) {
                if (cache.isEmpty()) {
                    load(db);
                }
                cache.put(key, value);

                final ExecutorService executor = ExecutorHolder.get();
                executor.submit(new Runnable() {

                    @Override
                    public void run() {
                        db.replaceOrThrow(StringDecoder.decode(""), null, contentValues);
                    }

                });
                return true;
            }
        } catch (Throwable err) {

        }

        return false;
    }

    public static synchronized String get(Context context, String key) {
        load(AppDatabaseHelper.getReadableDatabaseOrNull(context));
        return cache.get(key);
    }

}
